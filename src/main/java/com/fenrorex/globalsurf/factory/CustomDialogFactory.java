/*
 * Builds a loading dialog from the dialog_loading layout; the caller shows it and must dismiss it.
 */
package com.fenrorex.globalsurf.factory;

import android.app.Dialog;
import android.content.Context;

import com.fenrorex.globalsurf.R;

public class CustomDialogFactory {

    /**
     * A loading dialog whose message is id_tv_loadingmsg.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        // The back key cannot close it, so a missed dismiss leaves it on screen.
        dialog.setCancelable(false);
        return dialog;
    }
}
