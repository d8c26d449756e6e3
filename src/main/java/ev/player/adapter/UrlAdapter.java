/*
 * Binds stream addresses into item_url rows; setData swaps in a new list and a new selected index
 * together, then redraws.
 */
package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.ChannelUrlItem;

import java.util.List;

/**
 * The current channel's stream addresses: each one's name, or its path when it has none; the
 * address in use is highlighted.
 */
public class UrlAdapter extends RowAdapter<ChannelUrlItem> {

    /**
     * -1 matches no position, so no row is highlighted until setData gives an index; e.g. index 2
     * highlights the third row.
     */
    private int selectedIndex = -1;

    public UrlAdapter(Context context, List<ChannelUrlItem> items) {
        super(context, items, R.layout.item_url);
    }

    public void setData(List<ChannelUrlItem> items, int index) {
        this.items = items;
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, ChannelUrlItem item, int position) {
        ((TextView) row.findViewById(R.id.item_url_name)).setText(item.getName() != null ? item.getName() : item.getPath());
        // Both branches set a colour, so a recycled row that was once highlighted is cleared
        // again.
        row.setBackgroundColor(position == selectedIndex ? HIGHLIGHT : Color.TRANSPARENT);
    }
}
