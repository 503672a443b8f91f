package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog: the platform AlertDialog, built by Builder.
 */
public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(final Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(final Context context) {
            this.dialog = new AlertDialog(context);
        }

        public Builder setMessage(final CharSequence message) {
            this.dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(final int textId, final DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_POSITIVE, this.dialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder setNegativeButton(final int textId, final DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_NEGATIVE, this.dialog.getContext().getText(textId), listener);
            return this;
        }

        /**
         * Hands back the one dialog made with the Builder on every call, where the support library
         * builds a new dialog each time.
         */
        public AlertDialog create() {
            return this.dialog;
        }
    }
}
