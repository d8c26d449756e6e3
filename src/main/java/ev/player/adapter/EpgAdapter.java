package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.EpgItem;

import java.util.List;

/**
 * The EPG list: time and title of each programme; the programme on air is highlighted.
 */
public class EpgAdapter extends BaseAdapter {

    private Context context;
    private List<EpgItem> items;
    private int currentIndex = -1;

    public EpgAdapter(Context context, List<EpgItem> items) {
        this.context = context;
        this.items = items;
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
        this.items = items;
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_epg, parent, false);
        }
        EpgItem item = items.get(position);
        TextView timeText = (TextView) convertView.findViewById(R.id.item_epg_time);
        TextView titleText = (TextView) convertView.findViewById(R.id.item_epg_title);
        timeText.setText(item.getTime());
        titleText.setText(item.getTitle());
        convertView.setBackgroundColor(position == currentIndex ? 0xFF1E88E5 : Color.TRANSPARENT);
        return convertView;
    }
}
