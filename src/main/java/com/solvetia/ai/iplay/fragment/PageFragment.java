/*
 * Shared base of the home pages. A subclass passes its layout and the ids of a GridView and an
 * empty-text view, and implements refresh() to build names and hand them to showNames. The adapter
 * and empty text exist only between onViewCreated and onDestroyView. showNames ignores calls
 * outside that span, so refresh can be called at any time.
 */
package com.solvetia.ai.iplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvetia.ai.iplay.R;

import java.util.List;

/**
 * A page of the home screen pager: a grid of names, with a text when there are none. The home
 * screen calls {@link #refresh()} whenever its tab gets focus or is clicked, which may happen
 * before the page's view exists.
 */
public abstract class PageFragment extends Fragment {

    private final int layout;
    private final int gridId;
    private final int emptyId;
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    protected PageFragment(int layout, int gridId, int emptyId) {
        this.layout = layout;
        this.gridId = gridId;
        this.emptyId = emptyId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = view.findViewById(emptyId);
        // The item layout has to be a single TextView, because an ArrayAdapter built without a
        // field id binds the item text to the root view.
        adapter = new ArrayAdapter<String>(view.getContext(), R.layout.item_home_name);
        ((GridView) view.findViewById(gridId)).setAdapter(adapter);
        // Fills the page as soon as the view exists, covering refresh calls that arrived before it
        // did.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Nulling these makes later refresh calls do nothing instead of touching views that are
        // gone.
        adapter = null;
        emptyText = null;
        super.onDestroyView();
    }

    /** Reloads what the page shows; does nothing while the page has no view yet. */
    public abstract void refresh();

    protected void showNames(List<String> names) {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        // addAll notifies the grid, because ArrayAdapter notifies on change by default.
        adapter.addAll(names);
        // An empty list leaves the grid blank and shows the empty text.
        emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
