package unnamed;

import android.content.DialogInterface;

/** What AlertDialogBuilder's callers set directly; applied when the dialog is created. */
public final class DialogParams {
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean cancelable = true;
    public DialogInterface.OnDismissListener dismissListener;
}
