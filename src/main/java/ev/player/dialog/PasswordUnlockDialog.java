/*
 * Asks for the locally stored password before something protected is opened, and opens
 * ChangePasswordDialog on request. resetAndShow clears the flag and input and shows the dialog.
 * The confirm button compares the entry with the "pwd" value in PreferenceStore, falling back to
 * defaultPassword, and on a match sets passwordVerified and dismisses, so the caller reads that
 * field after dismissal. Back while showing posts the KeyEvent on EventBus and dismisses without
 * setting the flag.
 */
package ev.player.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;

import ev.player.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class PasswordUnlockDialog extends BaseDialog {
    private String defaultPassword;
    private Context context;
    public EditText passwordInput;
    public Button confirmButton;
    public Button changePasswordButton;
    /**
     * Only verifyPassword sets this to true, and only resetAndShow clears it. Callers read it
     * after the dialog closes.
     */
    public boolean passwordVerified = false;

    public PasswordUnlockDialog(Context context, int requestId, String defaultPassword) {
        super(context, R.style.common_dialog_style, requestId);
        this.context = context;
        this.defaultPassword = defaultPassword;
        this.setContentView(R.layout.dialog_password_unlock);
        initViews();
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are routed by view id, and ids other than the two buttons are ignored.
            switch (view.getId()) {
                case R.id.btn_change_password:
                    showChangePasswordDialog();
                    break;
                case R.id.btn_login:
                    String pwd = passwordInput.getText().toString();
                    // An empty entry gets a toast, and preferences are not read.
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(context, R.string.tip_password_must_not_null, Toast.LENGTH_SHORT).show();
                    } else
                        verifyPassword(pwd);
                    break;
            }
        }
    };

    private void verifyPassword(String password) {
        // Read on every attempt, so a password saved through ChangePasswordDialog applies on the
        // next try without recreating this dialog.
        String storedPwd = new PreferenceStore(context).getString("pwd", defaultPassword);
        if (password.equals(storedPwd)) {
            passwordVerified = true;
            // The input is cleared before dismissing so the entered password is not left in the
            // field for the next showing.
            passwordInput.setText("");
            passwordInput.requestFocus();
            dismiss();
        } else {
            Toast.makeText(getContext(), R.string.tip_password_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        confirmButton = this.findViewById(R.id.btn_login);
        changePasswordButton = this.findViewById(R.id.btn_change_password);
        confirmButton.setOnClickListener(buttonClickListener);
        changePasswordButton.setOnClickListener(buttonClickListener);
        // Focused buttons get bg_login_button_unselected with white text, and unfocused ones get
        // bg_login_button with black text. The same listener body is set on both buttons.
        confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button_unselected));
                    ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    v.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button));
                    ((Button) v).setTextColor(Color.parseColor("#000000"));
                }
            }
        });
        changePasswordButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button_unselected));
                    ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    v.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button));
                    ((Button) v).setTextColor(Color.parseColor("#000000"));
                }
            }
        });
        passwordInput = this.findViewById(R.id.et_input_password);
    }

    /**
     * reset status then show dialog
     */
    public void resetAndShow() {
        // The flag is cleared before showing, so a verification from an earlier showing cannot
        // count for this one.
        passwordVerified = false;
        passwordInput.setText("");
        passwordInput.requestFocus();
        this.show();
    }

    public void showChangePasswordDialog() {
        // Each call creates a new ChangePasswordDialog with requestId -1 and the same default,
        // over this dialog, which stays open.
        new ChangePasswordDialog(context, -1, defaultPassword).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            // The raw back KeyEvent is posted on the default bus before dismissing, so subscribers
            // can react to the cancelled unlock.
            EventBus.getDefault().post(event);
            dismiss();
        }

        return super.onKeyDown(keyCode, event);
    }
}
