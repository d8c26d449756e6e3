/*
 * Shows the signed-in user's account details in a dialog and offers logout and unbind actions.
 * Open it with showWithInfo, which reads the current UserInfo from MyApplication, builds the text
 * block, attaches both button listeners and only then calls show. Logout is handled through
 * MyApplication, while unbind is only announced as an UnBindEvent on the default EventBus for a
 * subscriber to act on. Either button closes the dialog.
 */
package ev.player.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aitak.model.UserInfo;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.model.UnBindEvent;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoDialog extends BaseDialog {

    private TextView titleView;
    private TextView infoView;
    private Button logoutButton, unbindButton;

    public AccountInfoDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        this.setContentView(R.layout.dialog_account_info);
        titleView = this.findViewById(R.id.tv_bottom_code);
        infoView = this.findViewById(R.id.bottom_info);
        logoutButton = this.findViewById(R.id.btn_logout);
        unbindButton = this.findViewById(R.id.btn_unbind);
    }


    /**
     * Builds one text block with a line per field, each as a resource label, a space and the
     * value. When getUserInfo returns null, infoView keeps whatever text it already had, but the
     * listeners are still attached and unbind is hidden.
     */
    private void fillUserInfo() {

        UserInfo info = MyApplication.getInstance().getUserInfo();
        if(info != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(context.getResources().getString(R.string.title_uname)).append(" ");
            buffer.append(info.getUsername()).append("\n");
            buffer.append(context.getResources().getString(R.string.title_pwd)).append(" ");
            buffer.append(info.getPwd()).append("\n");
            buffer.append(context.getResources().getString(R.string.title_vval)).append(" ");
            // Day counts of 1000 or more print the tip_lifetime_user string instead of a number.
            // For example, 30 prints "30" directly followed by the tx_days string.
            if (info.getVdays() >= 1000) {
                buffer.append(context.getResources().getString(R.string.tip_lifetime_user)).append("\n");
            } else
                buffer.append(info.getVdays()).append(context.getResources().getString(R.string.tx_days)).append("\n");
            buffer.append(context.getResources().getString(R.string.mac_add)).append(" ").append(AppUtil.getMacAddress()).append("\n");
            infoView.setText(buffer.toString());
        }

        // Listeners are set again on every showWithInfo call, replacing the earlier ones, so
        // opening the dialog repeatedly never stacks handlers.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().logout();
                dismiss();
            }
        });

        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UnBindEvent());
                dismiss();
            }
        });

        // Unbind is visible only when a user is present and getUnbind_enable() returns exactly 1.
        // Any other value, including 0 or 2, hides it with GONE.
        unbindButton.setVisibility(info != null && info.getUnbind_enable() == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * fillUserInfo runs before show so the text and the unbind visibility are already set when the
     * dialog appears.
     */
    public void showWithInfo() {
        fillUserInfo();
        this.show();

    }


}
