package com.brinedor.applock.views;

import android.content.Context;

import antivirus.applock.cm.security.clean.master.R;

/**
 * The usage-access prompt of the last app-lock setup step. Its title and message come with its
 * layout; the caller gives the two buttons, as for {@link CustomStyleBigDialog}.
 */
public class Step3Dialog extends CustomStyleBigDialog {

    public Step3Dialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomStyleBigDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Step3Dialog create() {
            Step3Dialog dialog = new Step3Dialog(context);
            setUpDialog(dialog, R.layout.dialog_step3);
            return dialog;
        }
    }
}
