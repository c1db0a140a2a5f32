package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** WindowCompat's decor-fits-system-windows switch (before API 30). */
public final class WindowDecorLegacy {

    private WindowDecorLegacy() {
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
