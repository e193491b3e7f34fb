/*
 * Forwards a click on the dialog's negative button to the builder's negativeListener, with the
 * dialog and DialogInterface.BUTTON_NEGATIVE. The dialog is not dismissed here.
 */
package cn.pc.android.wall_video.view;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;

    private final ScaleDialog dialog;

    NegativeClickListener(DialogBuilder builder, ScaleDialog scaledialog) {
        this.builder = builder;
        dialog = scaledialog;
    }

    public void onClick(View view) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
