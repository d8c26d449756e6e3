/*
 * Asks for a password before a locked live category or channel is opened. Callers load the
 * expected password through showForCategory or showForChannel and then read isVerified after the
 * dialog closes. The flag is cleared on every show and set only by an exact match.
 */
package ev.player.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;

public class ChannelPasswordDialog extends BaseDialog {

    private EditText passwordInput;
    private Button confirmButton;
    /**
     * Holds the value set by the last showForCategory or showForChannel call and stays empty until
     * one of them runs.
     */
    private String expectedPassword = "";
    private boolean passed = false;


    public ChannelPasswordDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        this.setContentView(R.layout.dialog_password_channel);
        initViews();
    }

    private void initViews() {
        passwordInput = this.findViewById(R.id.et_live_password);
        confirmButton = this.findViewById(R.id.btn_live_pwd_submit);
        confirmButton.setOnClickListener(confirmClickListener);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
    }

    public void showForCategory(LiveCateInfo cateInfo) {
        expectedPassword = cateInfo.getPwd();
        show();
    }

    public void showForChannel(LiveChannelInfo channelInfo) {
        expectedPassword = MyApplication.pwdByChannel.get(channelInfo.getSeq());
        show();
    }

    public boolean isVerified() {
        return passed;
    }

    /**
     * Clearing the input here means the next showing starts with an empty field, whether the entry
     * succeeded or the dialog was closed another way.
     */
    @Override
    public void dismiss() {
        passwordInput.setText("");
        super.dismiss();
    }

    @Override
    public void show() {
        passwordInput.requestFocus();
        // Reset on each show so a success from an earlier showing does not carry over to a
        // different category or channel.
        passed = false;
        super.show();
    }


    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pwd = passwordInput.getText().toString();
            // The comparison is exact, with no trimming. For example, with an expected "1234",
            // entering " 1234" fails and shows tip_password_error.
            if (pwd.equals(expectedPassword)) {
                passed = true;
                dismiss();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.tip_password_error), Toast.LENGTH_LONG).show();
            }
        }
    };


}
