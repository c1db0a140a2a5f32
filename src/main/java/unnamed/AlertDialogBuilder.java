package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** AppCompat's AlertDialog.Builder with the parameters its callers set as fields. */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    public AlertDialogBuilder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        if (params.message != null) {
            super.setMessage(params.message);
        }
        if (params.items != null) {
            super.setItems(params.items, params.itemClickListener);
        }
        super.setCancelable(params.cancelable);
        if (params.dismissListener != null) {
            super.setOnDismissListener(params.dismissListener);
        }
        return super.create();
    }
}
