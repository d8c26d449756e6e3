/*
 * Shows a StateEvent's message with an OK button; the request id from BaseDialog lets dismiss
 * listeners recognise it.
 */
package com.solvetia.ai.iplay.dialog;

import android.content.Context;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.StateEvent;

/**
 * Shows the message of a StateEvent with an OK button that closes the dialog.
 */
public class StateDialog extends BaseDialog {

    private StateEvent stateEvent;
    private TextView messageText;

    public StateDialog(Context context, int requestId, StateEvent stateEvent) {
        super(context, R.style.common_dialog_style, requestId);
        this.stateEvent = stateEvent;
        setContentView(R.layout.dialog_state);
        messageText = findViewById(R.id.tv_state_message);
        // OK only dismisses; any follow-up belongs to the caller's dismiss listener.
        findViewById(R.id.btn_state_ok).setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        // The text is read from the StateEvent at each showDialog call, not at construction.
        messageText.setText(stateEvent.getMessage());
        show();
    }
}
