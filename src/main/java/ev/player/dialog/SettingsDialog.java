/*
 * Builds the settings dialog's channel list from the shared application state on each showDialog
 * and records the clicked channel, asking a ChannelPasswordDialog first when the channel's seq has
 * a password. The click listener reads the channels field at click time, so it stays in step with
 * the adapter that showDialog sets. Callers show the dialog with showDialog, route button clicks
 * to handleClick and read getSelectedChannel after dismissal.
 */
package ev.player.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;

import ev.player.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: a list of all channels to jump to, and the account info and change password buttons.
 * The buttons' android:onClick goes to the activity, which hands the view to handleClick. After
 * dismissal, getSelectedChannel() returns the picked channel, or null.
 */
public class SettingsDialog extends BaseDialog {

    private ListView channelListView;
    private List<LiveChannelInfo> channels = new ArrayList<>();
    private LiveChannelInfo selectedChannel;

    public SettingsDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        setContentView(R.layout.dialog_settings);
        channelListView = findViewById(R.id.lv_settings_channel);
        channelListView.setOnItemClickListener((parent, view, position, id) -> pickChannel(channels.get(position)));
    }

    /**
     * Fills the list with all channels as "seq name" and shows the dialog with nothing picked.
     */
    public void showDialog() {
        // Cleared first, so a dismissal without a pick reports null and not the previous session's
        // choice.
        selectedChannel = null;
        // A list must be stored under allCateId; rows are built from it in order, so row i is
        // channel i.
        channels = MyApplication.channelsByCate.get(MyApplication.allCateId);
        List<String> names = new ArrayList<>();
        for (LiveChannelInfo channel : channels) {
            names.add(channel.getSeq() + " " + channel.getDname());
        }
        channelListView.setAdapter(new StringListAdapter(context, names));
        show();
    }

    public LiveChannelInfo getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * A channel of a locked category is picked only after its password is entered.
     */
    private void pickChannel(LiveChannelInfo channel) {
        if (MyApplication.pwdByChannel.containsKey(channel.getSeq())) {
            ChannelPasswordDialog passwordDialog = new ChannelPasswordDialog(context, -1);
            // Only a verified password picks the channel and closes settings; a cancelled or
            // failed entry leaves settings open with nothing picked.
            passwordDialog.setOnDismissListener(dialog -> {
                if (passwordDialog.isVerified()) {
                    selectedChannel = channel;
                    dismiss();
                }
            });
            passwordDialog.showForChannel(channel);
        } else {
            selectedChannel = channel;
            dismiss();
        }
    }

    /**
     * Clicks on any other view are ignored.
     */
    public void handleClick(View v) {
        if (v.getId() == R.id.btn_account_info) {
            MyApplication.getInstance().manageAccount();
        } else if (v.getId() == R.id.btn_change_pwd) {
            new ChangePasswordDialog(context, -1, lockedCategoryPassword()).show();
        }
    }

    /**
     * The password of the first locked category, or "0" when none is locked.
     */
    private String lockedCategoryPassword() {
        // An empty password and "0" both count as unlocked; e.g. the passwords "", "0" and "1234"
        // give "1234".
        for (LiveCateInfo cateInfo : MyApplication.cateInfos) {
            if (!TextUtils.isEmpty(cateInfo.getPwd()) && !"0".equals(cateInfo.getPwd())) {
                return cateInfo.getPwd();
            }
        }
        return "0";
    }
}
