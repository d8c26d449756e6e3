/*
 * The followed page: it lists the favorite channel names kept in FavoriteStore, sorted, each time
 * refresh is called.
 */
package com.solvetia.ai.iplay.fragment;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.util.FavoriteStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "followed" page: the names of the favorite channels, in alphabetical order.
 */
public class HomeFragment extends PageFragment {

    public HomeFragment() {
        super(R.layout.fragment_home, R.id.home_followed_grid, R.id.home_followed_empty);
    }

    @Override
    public void refresh() {
        // Copied so that sorting does not reorder the shared FavoriteStore.names.
        List<String> names = new ArrayList<String>(FavoriteStore.names);
        // Natural String order is case-sensitive, so "Zee" comes before "abc".
        Collections.sort(names);
        showNames(names);
    }
}
