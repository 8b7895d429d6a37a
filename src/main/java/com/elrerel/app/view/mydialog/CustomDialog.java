/*
 * Builds a message dialog from an inflated layout with up to two buttons. The Builder stores the
 * message and each button's text and listener. create() inflates the layout, sets the message, and
 * wires or hides each button through setButton before setting the content view.
 */
package com.elrerel.app.view.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrerel.app.R;

/**
 * 提示框：按钮不自动关闭（由监听里dismiss），没设置的按钮隐藏，不可取消
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource id; create() always passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated with a null parent, so the root's own layout params are dropped, and
            // setContentView then sizes it.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            // Also blocks the back key, so a dialog with no buttons can be closed only from code.
            dialog.setCancelable(false);
            ((TextView) layout.findViewById(R.id.custom_message_tv)).setText(message);
            // The which constant goes to the listener, so one listener can serve both buttons and
            // tell them apart.
            setButton(dialog, (Button) layout.findViewById(R.id.custom_positiveButton),
                    positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.custom_negativeButton),
                    negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void setButton(final CustomDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                // 没有设置的按钮隐藏
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // With text but no listener, the button is shown, but clicking it does nothing,
            // because nothing else closes the dialog.
            if (listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is passed in so the listener can call dismiss() on it.
                        listener.onClick(dialog, which);
                    }
                });
            }
        }
    }
}
