/*
 * Holds the portal screen's root, progress bar, fallback text and WebView. The portal's WebView
 * client switches these between the loading, loaded and failed states.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of the portal screen (layout 2131558439); kind is the binding's number, 6. */
public final class NoticiasBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final TextView fallbackView;
    public final WebView webView;
    public final int kind;

    public NoticiasBinding(FrameLayout root, ProgressBar progressBar, TextView fallbackView, WebView webView, int kind) {
        this.root = root;
        this.progressBar = progressBar;
        this.fallbackView = fallbackView;
        this.webView = webView;
        this.kind = kind;
    }
}
