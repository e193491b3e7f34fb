/*
 * Forwards a click on the dialog's positive button to the builder's positiveListener, with the
 * dialog and DialogInterface.BUTTON_POSITIVE. The dialog is not dismissed here.
 */
package cn.pc.android.wall_video.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;

    private final ScaleDialog dialog;

    PositiveClickListener(DialogBuilder builder, ScaleDialog scaledialog) {
        this.builder = builder;
        dialog = scaledialog;
    }

    public void onClick(View view) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
