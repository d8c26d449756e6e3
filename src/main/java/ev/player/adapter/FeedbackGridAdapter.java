/*
 * Keeps a selected position and a focus flag, always set together by updateSelection. The selected
 * cell gets HIGHLIGHT only while the grid is focused; every other cell, and every cell when focus
 * is elsewhere, gets the fixed dark background.
 */
package ev.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.xunlei.aplyer.aplayerdemo.model.FeedbackInfo;

import java.util.List;

/**
 * The feedback options grid. The grid draws no selector, so this adapter highlights the selected
 * cell while the grid has focus.
 */
public class FeedbackGridAdapter extends RowAdapter<FeedbackInfo> {

    /**
     * Starts at 0 and unfocused, so no cell is highlighted until updateSelection reports focus.
     */
    private int selectedPosition = 0;
    private boolean focused = false;

    public FeedbackGridAdapter(Context context, List<FeedbackInfo> items) {
        super(context, items, R.layout.item_feedback);
    }

    /**
     * Records the selected cell and whether the grid has focus; firstVisible is the grid's first
     * visible position (-1 when unknown) and is not needed to draw the cells.
     */
    public void updateSelection(int position, boolean focused, int firstVisible) {
        this.selectedPosition = position;
        this.focused = focused;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void bindRow(View row, FeedbackInfo item, int position) {
        ((TextView) row.findViewById(R.id.item_feedback_name)).setText(item.getName());
        row.setBackgroundColor(focused && position == selectedPosition ? HIGHLIGHT : 0xFF303030);
    }
}
