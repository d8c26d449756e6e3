/*
 * Base for dialogs that carry a request id, fixed in the constructor together with the style and
 * context, so a dismiss listener can tell which dialog closed.
 */
package com.solvetia.ai.iplay.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: keeps the owning context and a request id that dismiss listeners
 * switch on to tell the dialogs apart.
 */
public class BaseDialog extends Dialog {

    protected Context context;
    private int requestId;

    public BaseDialog(Context context, int style, int requestId) {
        super(context, style);
        this.context = context;
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
