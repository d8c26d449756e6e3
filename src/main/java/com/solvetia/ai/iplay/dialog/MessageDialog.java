/*
 * A plain dialog in the common style whose single text is set through setMessage.
 */
package com.solvetia.ai.iplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;

/**
 * A dialog showing one message, in the app's common dialog style.
 */
public class MessageDialog extends Dialog {

    private TextView messageText;

    public MessageDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.dialog_message);
        // Looked up once here, so setMessage works before or after show.
        messageText = findViewById(R.id.tv_message_text);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
