/*
 * Lets the user pick one of several stream sources for a channel from a list. showChannels or
 * showChannelsAt gives each ChannelUrlItem the name at the same index of the channel_array
 * resource, fills the list and shows the dialog. The choice ends up in selectedIndex, which the
 * caller reads through getSelectedIndex after dismissal.
 */
package ev.player.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.ChannelUrlItem;

import ev.player.adapter.ChannelUrlAdapter;

import java.util.List;

public class ChannelUrlDialog extends BaseDialog {
    private ListView listView;
    /**
     * Names are applied by position, so callers must pass no more items than this array holds;
     * item i reads channelNames[i].
     */
    private String[] channelNames;
    private ChannelUrlAdapter channelAdapter;
    private TextView titleView;
    /**
     * showChannels does not reset this value, so after it the previous choice remains until a row
     * is clicked or confirmed.
     */
    private int selectedIndex = 0;

    public ChannelUrlDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        this.setContentView(R.layout.dialog_video_quality);
        titleView = this.findViewById(R.id.tv_video_type);
        titleView.setText(R.string.video_select_source);
        listView = this.findViewById(R.id.lv_dialog_video_quality);
        listView.setOnKeyListener(keyListener);
        listView.setOnItemClickListener(itemClickListener);
        channelNames = context.getResources().getStringArray(R.array.channel_array);
    }

    private void bindChannels(List<ChannelUrlItem> channels) {
        if (channelNames == null || channelNames.length == 0)
            this.dismiss();
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).setName(channelNames[i]);
        }
        channelAdapter = new ChannelUrlAdapter(context, channels);
        listView.setAdapter(channelAdapter);
    }

    public void showChannels(List<ChannelUrlItem> channels) {
        bindChannels(channels);
        // This only highlights the first row; selectedIndex keeps its previous value.
        listView.setSelection(0);
        this.show();
    }

    /**
     * Stores the index before showing, so closing without a choice returns the preselected
     * position.
     */
    public void showChannelsAt(List<ChannelUrlItem> channels, int index) {
        bindChannels(channels);
        selectedIndex = index;
        listView.setSelection(index);
        this.show();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position;
            dismiss();
        }
    };

    /**
     * Handles only key-down. Arrow keys return false so the ListView moves its highlight, center
     * and enter record the highlighted row, and every other key (back included) dismisses without
     * changing selectedIndex. It returns false after dismissing, so the event continues to other
     * handlers.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                // DPAD_CENTER falls through into the ENTER case, and both store the same
                // highlighted position before dismissing.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    selectedIndex = listView.getSelectedItemPosition();
                case KeyEvent.KEYCODE_ENTER:
                    selectedIndex = listView.getSelectedItemPosition();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                default:
                    break;
            }
            dismiss();
            return false;
        }
    };
}
