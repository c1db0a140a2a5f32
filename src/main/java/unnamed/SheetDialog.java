package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Material's bottom sheet dialog under the name the new-post screen uses. */
public class SheetDialog extends BottomSheetDialog {

    public SheetDialog(Context context) {
        super(context);
    }
}
