package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** A view's root window insets; getInsets takes a WindowInsetsCompat.Type mask. */
public final class InsetsHolder {

    public final InsetsHolder impl = this;
    public final WindowInsetsCompat insets;

    public InsetsHolder(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public InsetsInfo getInsets(int typeMask) {
        Insets value = insets.getInsets(typeMask);
        return new InsetsInfo(value.left, value.top, value.right, value.bottom);
    }
}
