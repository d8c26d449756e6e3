/*
 * Draws each day key with two independent marks, a background for the selected position and a text
 * colour for the highlighted one, so one row can carry both.
 */
package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;

import java.util.List;

/**
 * The EPG day list ("dd" keys). The selected day gets a highlighted background, the highlighted
 * day (today) a highlighted text colour.
 */
public class DateAdapter extends RowAdapter<String> {

    /**
     * -1 matches no position, so neither mark appears until the setters are called.
     */
    private int selected = -1;
    private int highlighted = -1;

    public DateAdapter(Context context, List<String> days) {
        super(context, days, R.layout.item_date);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setHighlighted(int position) {
        highlighted = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, String day, int position) {
        TextView dayText = row.findViewById(R.id.item_date_day);
        dayText.setText(day);
        dayText.setTextColor(position == highlighted ? 0xFFFFC107 : Color.WHITE);
        row.setBackgroundColor(position == selected ? HIGHLIGHT : Color.TRANSPARENT);
    }
}
