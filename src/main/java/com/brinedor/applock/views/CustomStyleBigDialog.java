/*
 * Builds a dialog with a title, a message and two buttons. The Builder's setters only store
 * values; create() makes a new dialog, and setUpDialog inflates a layout, fills or hides its views
 * and wires the buttons. Subclass builders reuse setUpDialog with their own layout id, as
 * Step3Dialog does, so a setter called after create() does not change a dialog already made.
 */
package com.brinedor.applock.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

/**
 * Two-button dialog with a title and a message, made by its {@link Builder}. A button hands the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener, which dismisses the dialog itself;
 * a button without a listener just dismisses it.
 */
public class CustomStyleBigDialog extends Dialog {

    public CustomStyleBigDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, which setUpDialog does
        // later, so this stays in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * Protected so subclass builders can make their own dialog type in create().
         */
        protected final Context context;

        private String title;
        private String message;
        /**
         * Null means never set, which leaves the layout's gravity as it is.
         */
        private Integer messageGravity;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A {@link android.view.Gravity} value for the message text, which is centred by default. */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the values stored so far.
         */
        public CustomStyleBigDialog create() {
            CustomStyleBigDialog dialog = new CustomStyleBigDialog(context);
            setUpDialog(dialog, R.layout.dialog_custom_style_big);
            return dialog;
        }

        /**
         * Puts the layout into the dialog. The texts set here replace those of the layout; a title
         * or message left empty is hidden, and so is a button without text.
         */
        protected void setUpDialog(Dialog dialog, int layoutId) {
            // Inflated without a parent, so the root's layout_ attributes are ignored here.
            View view = LayoutInflater.from(context).inflate(layoutId, null);

            TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
            // A null title keeps the layout's own text, and an empty string clears it; either way
            // the view is hidden when nothing is left.
            if (title != null) {
                titleView.setText(title);
            }
            hideIfEmpty(titleView);

            TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
            if (message != null) {
                messageView.setText(message);
            }
            if (messageGravity != null) {
                messageView.setGravity(messageGravity);
            }
            hideIfEmpty(messageView);

            // Each button gets the dialog itself and its BUTTON_ constant, so one listener can
            // serve both buttons and dismiss the dialog.
            setUpButton(dialog, (Button) view.findViewById(R.id.dialog_positive_button),
                    positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
            setUpButton(dialog, (Button) view.findViewById(R.id.dialog_negative_button),
                    negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);

            dialog.setContentView(view);
            // The layout draws its own rounded background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        private static void hideIfEmpty(TextView textView) {
            textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
        }

        private static void setUpButton(final Dialog dialog, Button button, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            // Only null text hides the button, and it then gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, closing is up to the listener; without one, a tap only
                    // dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
