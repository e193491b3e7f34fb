/*
 * Collects a message and up to two labelled buttons, then create() builds a ScaleDialog whose body
 * is a new CloseView. create() stores that view in the static ScaleDialog.contentView first,
 * because the dialog's show animation and its end listener read that field. Building a second
 * dialog replaces the view in that field. Button clicks reach PositiveClickListener and
 * NegativeClickListener, which read this builder's listener fields when they run.
 */
package cn.pc.android.wall_video.view;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a ScaleDialog around a CloseView whose children are found by id: 1 positive button, 2
 * negative button, 3 message area.
 */
public class DialogBuilder {
    private Context context;

    private String message;

    private String positiveText;

    private String negativeText;

    /**
     * Package-visible so the click wrappers can read it when the button is pressed, not when the
     * dialog is built.
     */
    OnClickListener positiveListener;

    OnClickListener negativeListener;

    private View customView;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public ScaleDialog create() {
        final ScaleDialog dialog = new ScaleDialog(context);
        ScaleDialog.contentView = new CloseView(context);

        dialog.addContentView(ScaleDialog.contentView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        // A null label hides the button with GONE. A label whose listener is null shows a button
        // with no click handler.
        if (positiveText != null) {
            ((Button) ScaleDialog.contentView.findViewById(1)).setText(positiveText);
            if (positiveListener != null)
                ScaleDialog.contentView.findViewById(1).setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            ScaleDialog.contentView.findViewById(1).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) ScaleDialog.contentView.findViewById(2)).setText(negativeText);
            if (negativeListener != null)
                ScaleDialog.contentView.findViewById(2).setOnClickListener(new NegativeClickListener(this, dialog));
        } else {
            ScaleDialog.contentView.findViewById(2).setVisibility(View.GONE);
        }
        // A message takes precedence. The custom view is used only when no message was set, and it
        // then replaces everything inside the message area.
        if (message != null) {
            ((TextView) ScaleDialog.contentView.findViewById(3)).setText(message);
        } else {
            if (customView != null) {
                ((LinearLayout) ScaleDialog.contentView.findViewById(3)).removeAllViews();
                ((LinearLayout) ScaleDialog.contentView.findViewById(3)).addView(customView, new ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        dialog.setContentView(ScaleDialog.contentView);
        return dialog;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Values take effect at the next create(). Passing null text hides the positive button.
     */
    public DialogBuilder setPositiveButton(String text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
