package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;

import java.util.List;

/**
 * The EPG day list ("dd" keys). The selected day gets a highlighted background, the highlighted
 * day (today) a highlighted text colour.
 */
public class DateAdapter extends BaseAdapter {

    private Context context;
    private List<String> days;
    private int selected = -1;
    private int highlighted = -1;

    public DateAdapter(Context context, List<String> days) {
        this.context = context;
        this.days = days;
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
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        }
        TextView dayText = (TextView) convertView.findViewById(R.id.item_date_day);
        dayText.setText(days.get(position));
        dayText.setTextColor(position == highlighted ? 0xFFFFC107 : Color.WHITE);
        convertView.setBackgroundColor(position == selected ? 0xFF1E88E5 : Color.TRANSPARENT);
        return convertView;
    }
}
