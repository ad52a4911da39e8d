package b.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the shrunk name of androidx.appcompat's AlertDialog and its builder: hands on to the
 * served AlertDialog, with only the members the app calls.
 */
public class k extends AlertDialog {

    protected k(Context context) {
        super(context);
    }

    /** The builder; its params {@link #a} hold what the dialog is made of. */
    public static class a_2 {
        public final Params a;

        public a_2(Context context) {
            a = new Params(context);
        }

        /** Sets the message. */
        public a_2 a(CharSequence message) {
            a.h = message;
            return this;
        }

        /** Sets the positive button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        /** Sets the negative button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.n = listener;
            return this;
        }

        /** Creates the dialog. */
        public k a() {
            k dialog = new k(a.context);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.k);
            }
            if (a.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            }
            dialog.setCancelable(a.r);
            return dialog;
        }

        /** Creates and shows the dialog. */
        public k b() {
            k dialog = a();
            dialog.show();
            return dialog;
        }
    }

    /** f title, h message, i and k positive text and listener, l and n negative, r cancelable. */
    public static class Params {
        final Context context;
        public CharSequence f, h, i, l;
        public DialogInterface.OnClickListener k, n;
        public boolean r = true;

        Params(Context context) {
            this.context = context;
        }
    }
}
