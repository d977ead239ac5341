/*
 * Shows and dismisses progress dialogs.
 */
package com.wx.onekeysdk.proxy.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

    /**
     * 显示可取消的进度框
     */
    public static ProgressDialog showByString(Context context, String title, String message, DialogInterface.OnCancelListener onCancel) {
        // The two true flags make the dialog indeterminate and cancelable, and onCancel runs when
        // the user cancels it.
        return ProgressDialog.show(context, title, message, true, true, onCancel);
    }

    public static void dismiss(ProgressDialog dialog) {
        // Tolerates null and an already closed dialog, so callers may call dismiss more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
