/*
 * Keeps the place detail screen's views as final fields, assigned once in the constructor.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** View binding of the place detail screen (layout 2131558431). */
public final class DetalheBinding {
    public final ConstraintLayout root;
    /**
     * Container that holds an ad view.
     */
    public final FrameLayout adContainer;
    public final TextView promoText;
    public final MaterialButton locationButton;
    public final TextView titleText;
    /**
     * The screen's title text and its WebView.
     */
    public final WebView webView;

    public DetalheBinding(ConstraintLayout root, FrameLayout adContainer, TextView promoText, MaterialButton locationButton, TextView titleText, WebView webView) {
        this.root = root;
        this.adContainer = adContainer;
        this.promoText = promoText;
        this.locationButton = locationButton;
        this.titleText = titleText;
        this.webView = webView;
    }
}
