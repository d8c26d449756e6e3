/*
 * Binds each category's classify text into a row and colours only the row at the selected position
 * with HIGHLIGHT.
 */
package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.LiveCateInfo;

import java.util.List;

/**
 * The player's category list; the selected category's row is highlighted.
 */
public class CategoryAdapter extends RowAdapter<LiveCateInfo> {

    /**
     * Starts at 0, so the first row is highlighted before any setSelected call. An out-of-range
     * value highlights no row.
     */
    private int selected = 0;

    public CategoryAdapter(Context context, List<LiveCateInfo> categories) {
        super(context, categories, R.layout.item_category);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int position) {
        selected = position;
        // Every row is rebound so the previous selection loses its colour.
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, LiveCateInfo category, int position) {
        ((TextView) row.findViewById(R.id.item_category_name)).setText(category.getClassify());
        row.setBackgroundColor(position == selected ? HIGHLIGHT : Color.TRANSPARENT);
    }
}
