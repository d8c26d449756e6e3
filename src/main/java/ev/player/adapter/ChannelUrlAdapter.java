/*
 * Binds each ChannelUrlItem's name into one text view per row; the adapter keeps no selection
 * state or highlight of its own.
 */
package ev.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.ChannelUrlItem;

import java.util.List;

/**
 * The source picker's rows: each source's name.
 */
public class ChannelUrlAdapter extends RowAdapter<ChannelUrlItem> {

    public ChannelUrlAdapter(Context context, List<ChannelUrlItem> items) {
        super(context, items, R.layout.item_channel_url);
    }

    @Override
    protected void bindRow(View row, ChannelUrlItem item, int position) {
        ((TextView) row.findViewById(R.id.item_channel_url_name)).setText(item.getName());
    }
}
