/*
 * Login form dialog that hands its input to the rest of the app through EventBus and does not log
 * in itself. The login button posts a UserEvent with the trimmed username and password, and the
 * login-code button posts a LoginCodeEvent; either then closes the dialog. Exit, back and the back
 * key finish the host Activity, which the dialog keeps for that and for toasts. Touches outside
 * the dialog do not cancel it.
 */
package ev.player.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.LoginCodeEvent;
import com.solvetia.ai.iplay.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class LoginDialog extends BaseDialog implements View.OnFocusChangeListener
{

	private Button loginButton;
	private Button loginCodeButton;
	private Activity activity;

	private EditText usernameInput;
	private EditText passwordInput;
	public LoginDialog(Activity activity, int requestId)
	{
		super(activity, R.style.common_dialog_style, requestId);
		this.activity = activity;
		setContentView(R.layout.activity_login);
		initViews();
		// Only the buttons or the back key can close the dialog, not a touch outside it.
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		loginButton = this.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(buttonClickListener);
		loginButton.setOnFocusChangeListener(this);
		loginCodeButton = this.findViewById(R.id.btn_login_code);
		loginCodeButton.setOnClickListener(buttonClickListener);
		loginCodeButton.setOnFocusChangeListener(this);
		this.findViewById(R.id.btn_exit).setOnClickListener(buttonClickListener);
		usernameInput = this.findViewById(R.id.et_input_username);
		passwordInput = this.findViewById(R.id.et_input_password);

		// The password field uses the default typeface and shows its characters masked.
		passwordInput.setTypeface(Typeface.DEFAULT);
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Validation failure, exit and unknown ids return early, so only the two cases that
			// post an event reach the dismiss at the end.
			switch (v.getId())
			{
				case R.id.btn_login_code:
				{

					EventBus.getDefault().post(new LoginCodeEvent());

					break;
				}
				case R.id.btn_login:
				{
					// Both inputs are trimmed, so an all-space entry counts as empty, shows a
					// toast and keeps the dialog open.
					String username = usernameInput.getText().toString().trim();
					String password = passwordInput.getText().toString().trim();

					if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
					{
						Toast.makeText(activity, "please check your input", Toast.LENGTH_SHORT).show();
						return;
					}

					EventBus.getDefault().post(new UserEvent(username, password));

					break;
				}
				case R.id.btn_exit:
					// Exit finishes the Activity and returns, skipping the dismiss below.
					activity.finish();
					return;
				default:
					return;
			}

			LoginDialog.this.dismiss();

		}
	};

	/**
	 * Dismisses, finishes the host Activity, then lets the superclass handle the back press.
	 */
	@Override
	public void onBackPressed() {
		this.dismiss();
		activity.finish();
		super.onBackPressed();
	}

	/**
	 * Shared by both buttons and ignores any non-Button view. Focused buttons get
	 * bg_login_button_unselected with white text, and unfocused ones get bg_login_button with
	 * black text.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof Button) {
			if (hasFocus) {
				v.setBackground(activity.getResources().getDrawable(R.drawable.bg_login_button_unselected));
				((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				v.setBackground(activity.getResources().getDrawable(R.drawable.bg_login_button));
				((Button) v).setTextColor(Color.parseColor("#000000"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key event dismisses and finishes the host Activity before the superclass sees the
		// key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			activity.finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
