package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.util.FavoriteStore;

import java.util.List;

/**
 * The player's channel list: number, name and a favorite mark; the playing channel's row is
 * highlighted.
 */
public class ChannelAdapter extends BaseAdapter {

    private Context context;
    private List<LiveChannelInfo> channels;
    private String currentSeq;

    public ChannelAdapter(Context context, List<LiveChannelInfo> channels, String currentSeq) {
        this.context = context;
        this.channels = channels;
        this.currentSeq = currentSeq;
    }

    public void setCurrentSeq(String currentSeq) {
        this.currentSeq = currentSeq;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        }
        LiveChannelInfo channel = channels.get(position);
        TextView seqText = (TextView) convertView.findViewById(R.id.item_channel_seq);
        TextView nameText = (TextView) convertView.findViewById(R.id.item_channel_name);
        TextView favoriteText = (TextView) convertView.findViewById(R.id.item_channel_favorite);
        seqText.setText(channel.getSeq());
        nameText.setText(channel.getDname());
        favoriteText.setVisibility(FavoriteStore.names.contains(channel.getDname()) ? View.VISIBLE : View.GONE);
        boolean playing = channel.getSeq() != null && channel.getSeq().equals(currentSeq);
        convertView.setBackgroundColor(playing ? 0xFF1E88E5 : Color.TRANSPARENT);
        return convertView;
    }
}
