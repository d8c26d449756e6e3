/*
 * Binds the number, name and favorite mark of each channel and highlights the row whose seq equals
 * the playing one. Favorites are read straight from FavoriteStore.names by dname, so after
 * favorites change, a notifyDataSetChanged is needed to refresh the marks.
 */
package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.util.FavoriteStore;

import java.util.List;

/**
 * The player's channel list: number, name and a favorite mark; the playing channel's row is
 * highlighted.
 */
public class ChannelAdapter extends RowAdapter<LiveChannelInfo> {

    private String currentSeq;

    public ChannelAdapter(Context context, List<LiveChannelInfo> channels, String currentSeq) {
        super(context, channels, R.layout.item_channel);
        this.currentSeq = currentSeq;
    }

    public void setCurrentSeq(String currentSeq) {
        this.currentSeq = currentSeq;
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, LiveChannelInfo channel, int position) {
        ((TextView) row.findViewById(R.id.item_channel_seq)).setText(channel.getSeq());
        ((TextView) row.findViewById(R.id.item_channel_name)).setText(channel.getDname());
        row.findViewById(R.id.item_channel_favorite).setVisibility(
                FavoriteStore.names.contains(channel.getDname()) ? View.VISIBLE : View.GONE);
        // Comparing seq values rather than objects keeps the highlight working across a reloaded
        // list. A channel with a null seq is never highlighted, even when currentSeq is null.
        boolean playing = channel.getSeq() != null && channel.getSeq().equals(currentSeq);
        row.setBackgroundColor(playing ? HIGHLIGHT : Color.TRANSPARENT);
    }
}
