/*
 * Lets the user replace the locally stored password that PasswordUnlockDialog checks. The submit
 * listener reads three fields and compares the old entry with the "pwd" value in PreferenceStore,
 * using the constructor's defaultPassword when nothing is stored yet. It writes the new value back
 * under the same key only when the new and confirm entries match. Each failure leaves the dialog
 * open with a toast, and success shows a toast and dismisses.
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

/**
 * 修改密码
 */
@SuppressLint("NewApi")
public class ChangePasswordDialog extends BaseDialog {

    private Context context;
    /**
     * PasswordUnlockDialog passes its own default here, so both dialogs compare against the same
     * value until a password has been saved.
     */
    private String defaultPassword;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button confirmButton;

    public ChangePasswordDialog(Context context, int requestId, String defaultPassword) {
        super(context, R.style.common_dialog_style, requestId);
        this.context = context;
        this.defaultPassword = defaultPassword;
        this.setContentView(R.layout.dialog_change_password);
        initViews();
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id check keeps this listener inert for any view other than the submit button.
            if(view.getId()==R.id.btn_code_password_submit)
            {
                String oldPasswordInputText = oldPasswordInput.getText().toString();
                String newPasswordInputText = newPasswordInput.getText().toString();
                String confirmPasswordInputText = confirmPasswordInput.getText().toString();
                // Any blank field stops here with tip_password_must_not_null, before preferences
                // are read.
                if (TextUtils.isEmpty(oldPasswordInputText) || TextUtils.isEmpty(newPasswordInputText) || TextUtils.isEmpty(confirmPasswordInputText)) {
                    Toast.makeText(context, R.string.tip_password_must_not_null, Toast.LENGTH_SHORT).show();
                } else {
                    // The stored value is read fresh on each click, so an earlier change is seen
                    // without recreating the dialog.
                    String pwd = new PreferenceStore(context).getString("pwd", defaultPassword);
                    // A wrong old password gives tip_change_pwd_failed1. A correct one with
                    // differing new and confirm entries gives tip_change_pwd_failed2, and nothing
                    // is saved in either case.
                    if (oldPasswordInputText.equals(pwd)) {
                        if (newPasswordInputText.equals(confirmPasswordInputText) && newPasswordInputText.length() != 0 ) {
                            // The value goes under the same "pwd" key that the check above and
                            // PasswordUnlockDialog read, so the next comparison uses it.
                            new PreferenceStore(context).putString("pwd", newPasswordInputText);
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.change_pwd_suc), Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.tip_change_pwd_failed2), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.tip_change_pwd_failed1), Toast.LENGTH_SHORT).show();
                    }
                }
                }

        }
    };



    private void initViews() {
        confirmButton = this.findViewById(R.id.btn_code_password_submit);
        confirmButton.setOnClickListener(submitClickListener);
        // Swaps the look on focus: focused gets bg_login_button_unselected with white text, and
        // unfocused gets bg_login_button with black text.
        confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button_unselected));
                    confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.bg_login_button));
                    confirmButton.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
        // The inputs are looked up after the button's listeners are set, which works because they
        // are read only when a click happens.
        oldPasswordInput = this.findViewById(R.id.et_input_code_old_password);
        newPasswordInput = this.findViewById(R.id.et_input_code_new_password);
        confirmPasswordInput = this.findViewById(R.id.et_input_code_confirm_password);

    }

    /**
     * Back while showing dismisses first, then the key still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
        }

        return super.onKeyDown(keyCode, event);
    }


}
