package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog, under the shrunk names the app uses: the
 * platform AlertDialog, built by c.a.
 */
public class c extends AlertDialog {
    c(final Context context) {
        super(context);
    }

    /**
     * Builder: b(message), a(listener) the OK button, b(listener) the Cancel button, a() the dialog.
     */
    public static class a {
        private final c dialog;

        public a(final Context context) {
            this.dialog = new c(context);
        }

        public a b(final CharSequence message) {
            this.dialog.setMessage(message);
            return this;
        }

        public a a(final DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_POSITIVE, this.dialog.getContext().getText(android.R.string.ok), listener);
            return this;
        }

        public a b(final DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_NEGATIVE, this.dialog.getContext().getText(android.R.string.cancel), listener);
            return this;
        }

        public c a() {
            return this.dialog;
        }
    }
}
