/*
 * Holds the História screen's views: a ScrollView root, two buttons and a WebView, plus an int
 * kind. The constructor only assigns its arguments.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/** View binding of the História screen (layout 2131558435); kind is the binding's number, 5. */
public final class HistoriaBinding {
    public final ScrollView root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final WebView webView;
    /**
     * Stored as the caller passes it; nothing in this class reads or checks the value.
     */
    public final int kind;

    public HistoriaBinding(ScrollView root, MaterialButton firstButton, MaterialButton secondButton, WebView webView, int kind) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.webView = webView;
        this.kind = kind;
    }
}
