/*
 * Builds a dialog from the dialog_tx layout that cannot be cancelled, with a number input field,
 * optional confirm and cancel buttons and an optional custom body. The Builder collects text,
 * listeners and the body through chained setters. create then inflates the layout, shows or hides
 * each button according to whether it has text, and returns the dialog. getNum reads the EditText
 * of the dialog this Builder created last, so it can only be used once create has run.
 */
package com.elrerel.app.view.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrerel.app.R;

/**
 * Only passes its constructors through to Dialog; all layout work happens in the nested Builder.
 */
public class TxDialog extends Dialog {

    public TxDialog(Context context) {
        super(context);
    }

    public TxDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Stays null until create runs, and then refers to tx_num_edt in the most recently
         * inflated layout.
         */
        private EditText numEdt;

        /**
         * Needs create to have been called first; it returns the live text, which can be empty
         * when the user typed nothing.
         */
        public String getNum() {
            return numEdt.getText().toString();
        }

        /**
         * When null, create leaves the layout's default contents of tx_content untouched.
         */
        private View contentView;
        /**
         * Both listeners are optional; a null listener leaves its button visible but without a
         * click handler.
         */
        private android.content.DialogInterface.OnClickListener positiveButtonClickListener;
        private android.content.DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set a custom content view for the Dialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and its listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            // The resource is turned into text immediately, and the call overwrites any earlier
            // text and listener for the confirm button.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Null text here hides the confirm button at create time, whatever listener is given.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and its listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Null text hides the cancel button, and the listener is then never attached.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom Dialog
         */
        public TxDialog create() {
            // Every call creates a new dialog and layout, so setter changes made after create do
            // not affect dialogs that already exist.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the Dialog with the custom Theme
            final TxDialog dialog = new TxDialog(context, R.style.Dialog);
            // No parent is given, so sizing depends on the LayoutParams that addContentView
            // supplies next.
            View layout = inflater.inflate(R.layout.dialog_tx, null);
            // Back presses and outside taps do nothing, so closing is left to listener code
            // calling dismiss on the dialog it receives.
            dialog.setCancelable(false);
            // Adds the layout at match-parent width and wrap-content height; the final
            // setContentView installs the same layout as content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Kept so that getNum can return the entered number while the dialog is open or after
            // it closes.
            numEdt = (EditText) layout.findViewById(R.id.tx_num_edt);
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.tx_positiveButton))
                        .setText(positiveButtonText);
                // Text without a listener produces a visible button that create gives no click
                // handler.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.tx_positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes this dialog and BUTTON_POSITIVE (-1) to the caller's
                                    // listener, which can then read getNum and dismiss.
                                    positiveButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.tx_positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.tx_negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.tx_negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes BUTTON_NEGATIVE (-2), so a single shared listener can
                                    // tell cancel from confirm.
                                    negativeButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.tx_negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content view
            if (contentView != null) {
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.tx_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.tx_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // If a body view was set, tx_content was cleared and that view was added at full size
            // just above. A body view that already has a parent makes addView throw
            // IllegalStateException.
            dialog.setContentView(layout);
            // The dialog comes back unshown; the caller decides when to call show.
            return dialog;
        }
    }
}
