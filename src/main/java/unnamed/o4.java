package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog.Builder under its short name: a holds the parameters set as fields
 * (f message, l dismiss listener, n items, p their listener), b and a(text, listener) are the
 * positive and negative buttons, c shows the dialog.
 */
public final class o4 extends AlertDialog.Builder {
    public final Params a = new Params();

    public o4(Context context) {
        super(context);
    }

    @Override
    public o4 setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public o4 b(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public o4 a(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog c() {
        if (a.f != null) {
            setMessage(a.f);
        }
        if (a.n != null) {
            setItems(a.n, a.p);
        }
        setOnDismissListener(a.l);
        return show();
    }

    public static final class Params {
        public CharSequence f;
        public DialogInterface.OnDismissListener l;
        public CharSequence[] n;
        public DialogInterface.OnClickListener p;
    }
}
