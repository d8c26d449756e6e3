/*
 * Install-or-cancel question for a downloaded update; the caller reads isConfirmed and
 * getDownloadInfo from a dismiss listener.
 */
package com.solvetia.ai.iplay.dialog;

import android.content.Context;
import android.widget.Button;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.DownloadInfo;

/**
 * Asks whether to install a downloaded update. After dismissal, isConfirmed() tells whether
 * Install was pressed.
 */
public class DownloadDialog extends BaseDialog {

    private DownloadInfo downloadInfo;
    private boolean confirmed = false;

    public DownloadDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        setContentView(R.layout.dialog_download);
        Button installButton = findViewById(R.id.btn_download_install);
        Button cancelButton = findViewById(R.id.btn_download_cancel);
        installButton.setOnClickListener(v -> {
            // Set before dismiss so the dismiss listener already sees true.
            confirmed = true;
            dismiss();
        });
        // Cancel, the back key and a touch outside all dismiss with confirmed left false.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public void showDialog(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        // Reset so a reused dialog does not carry an earlier Install into this showing.
        confirmed = false;
        show();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
