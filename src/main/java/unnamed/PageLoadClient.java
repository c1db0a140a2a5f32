package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.guiasalvaterra.NoticiasActivity;

/**
 * The app's WebView clients by kind. 0 (place description) and 1 (História): the page is the app's own
 * HTML, so a tapped link opens outside, in the app that handles it. 2 (portal): the portal's pages stay in the WebView with the progress bar shown while one
 * loads and the fallback text when it cannot.
 */
public class PageLoadClient extends WebViewClient {
    public final int kind;
    public final Activity activity;

    public PageLoadClient(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) {
            case 0:
            case 1:
                openOutside(Uri.parse(url));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        if (kind == 2) {
            NoticiasBinding binding = ((NoticiasActivity) activity).binding;
            binding.progressBar.setVisibility(0);
            binding.fallbackView.setVisibility(8);
            binding.webView.setVisibility(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (kind == 2) {
            ((NoticiasActivity) activity).binding.progressBar.setVisibility(8);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (kind == 2 && request.isForMainFrame()) {
            NoticiasBinding binding = ((NoticiasActivity) activity).binding;
            binding.progressBar.setVisibility(8);
            binding.webView.setVisibility(4);
            binding.fallbackView.setVisibility(0);
        }
    }

    private void openOutside(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app on the device takes this link: the page stays as it is.
        }
    }

}
