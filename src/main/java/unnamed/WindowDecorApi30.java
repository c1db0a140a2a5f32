package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** WindowCompat's decor-fits-system-windows switch (API 30 path). */
public final class WindowDecorApi30 {

    private WindowDecorApi30() {
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
