package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.example.guiasalvaterra.MainActivity;

/** Listeners chosen by kind: 19 pads the home content below and above the system bars. */
public final class ActionListener implements OnApplyWindowInsetsListener {

    public final int kind;
    public final Object owner;

    public ActionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 19:
                MainActivity activity = (MainActivity) owner;
                MainBinding binding = activity.binding;
                if (binding == null) {
                    ym0.W("binding");
                    throw null;
                }
                // The background stays full-bleed; only the content moves clear of the bars.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                binding.contentLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            default:
                return insets;
        }
    }
}
