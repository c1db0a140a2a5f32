package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** ViewCompat.getRootWindowInsets in the shape TutorialOverlay reads it; null when none. */
public final class RootInsets {

    private RootInsets() {
    }

    public static InsetsHolder get(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new InsetsHolder(insets);
    }
}
