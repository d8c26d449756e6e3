package ev.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.ChannelUrlItem;

import java.util.List;

/**
 * The source picker's rows: each source's name.
 */
public class ChannelUrlAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelUrlItem> items;

    public ChannelUrlAdapter(Context context, List<ChannelUrlItem> items) {
        this.context = context;
        this.items = items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_url, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.item_channel_url_name);
        nameText.setText(items.get(position).getName());
        return convertView;
    }
}
