package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.ChannelUrlItem;

import java.util.List;

/**
 * The current channel's stream addresses: each one's name, or its path when it has none; the
 * address in use is highlighted.
 */
public class UrlAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelUrlItem> items;
    private int selectedIndex = -1;

    public UrlAdapter(Context context, List<ChannelUrlItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<ChannelUrlItem> items, int index) {
        this.items = items;
        this.selectedIndex = index;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_url, parent, false);
        }
        ChannelUrlItem item = items.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.item_url_name);
        nameText.setText(item.getName() != null ? item.getName() : item.getPath());
        convertView.setBackgroundColor(position == selectedIndex ? 0xFF1E88E5 : Color.TRANSPARENT);
        return convertView;
    }
}
