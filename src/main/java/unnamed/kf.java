package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Material's BottomSheetDialog under its short name. */
public final class kf extends BottomSheetDialog {
    public kf(Context context) {
        super(context);
    }
}
