/*
 * Binds each programme's time and title and highlights the row at currentIndex. setData replaces
 * the list inherited from RowAdapter and the on-air index together, so the two always change as a
 * pair.
 */
package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.EpgItem;

import java.util.List;

/**
 * The EPG list: time and title of each programme; the programme on air is highlighted.
 */
public class EpgAdapter extends RowAdapter<EpgItem> {

    /**
     * -1 marks no row; the one-argument setData passes it.
     */
    private int currentIndex = -1;

    public EpgAdapter(Context context, List<EpgItem> items) {
        super(context, items, R.layout.item_epg);
    }

    /**
     * Shows items with no programme marked as on air.
     */
    public void setData(List<EpgItem> items) {
        setData(items, -1);
    }

    /**
     * Shows items with the one at currentIndex marked as on air (-1 for none).
     */
    public void setData(List<EpgItem> items, int currentIndex) {
        // The given list is used as is, not copied, so later changes by the caller show at the
        // next rebind.
        this.items = items;
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, EpgItem item, int position) {
        ((TextView) row.findViewById(R.id.item_epg_time)).setText(item.getTime());
        ((TextView) row.findViewById(R.id.item_epg_title)).setText(item.getTitle());
        row.setBackgroundColor(position == currentIndex ? HIGHLIGHT : Color.TRANSPARENT);
    }
}
