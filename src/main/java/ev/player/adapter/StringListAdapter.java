/*
 * Shows each string of the given list as the text of one item_string row; the list is kept by
 * reference, so edits to it appear after notifyDataSetChanged.
 */
package ev.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;

import java.util.List;

/**
 * A list of plain text rows.
 */
public class StringListAdapter extends RowAdapter<String> {

    public StringListAdapter(Context context, List<String> items) {
        super(context, items, R.layout.item_string);
    }

    @Override
    protected void bindRow(View row, String item, int position) {
        ((TextView) row.findViewById(R.id.item_string_text)).setText(item);
    }
}
