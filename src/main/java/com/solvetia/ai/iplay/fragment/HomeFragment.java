package com.solvetia.ai.iplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.util.FavoriteStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "followed" page: the names of the favorite channels, in alphabetical order.
 */
public class HomeFragment extends PageFragment {

    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = (GridView) view.findViewById(R.id.home_followed_grid);
        emptyText = (TextView) view.findViewById(R.id.home_followed_empty);
        adapter = new ArrayAdapter<String>(view.getContext(), R.layout.item_home_name);
        gridView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        emptyText = null;
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        List<String> names = new ArrayList<String>(FavoriteStore.names);
        Collections.sort(names);
        adapter.clear();
        adapter.addAll(names);
        emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
