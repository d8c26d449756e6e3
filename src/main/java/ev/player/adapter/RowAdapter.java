/*
 * Supplies ListView rows from a list the caller owns: getView reuses a recycled row or inflates
 * the one layout, then passes that row, its item and its position to the subclass's bindRow. The
 * list is held by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package ev.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the player's list adapters: keeps the list it is given (the player changes it and
 * calls notifyDataSetChanged) and binds each item into a row of one layout.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    /** Background of a highlighted row. */
    static final int HIGHLIGHT = 0xFF1E88E5;

    protected final Context context;
    protected List<T> items;
    private final int rowLayout;

    RowAdapter(Context context, List<T> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items are inserted or removed ahead of
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the last bind set on it, so bindRow must set every
        // property it changes on any row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bindRow(convertView, items.get(position), position);
        return convertView;
    }

    protected abstract void bindRow(View row, T item, int position);
}
