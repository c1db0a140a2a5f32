package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import unnamed.ActivityWebClient;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;
import unnamed.ViewBindingHolder;
import unnamed.fw1;
import unnamed.ym0;

/**
 * Shows the portal in a WebView; the "url" extra picks the page.
 */
public final class NoticiasActivity extends BaseActivity {

    public final String defaultUrl = "https://portal.example/";

    public ViewBindingHolder binding;

    @Override
    public final void onBackPressed() {
        // Back walks the WebView history first; the activity closes only when there is no history
        // left.
        ViewBindingHolder binding = this.binding;
        if (binding == null) {
            ym0.W("binding");
            throw null;
        }

        boolean canGoBack = ((WebView) binding.webView).canGoBack();

        if (canGoBack) {
            ViewBindingHolder binding2 = this.binding;
            if (binding2 == null) {
                ym0.W("binding");
                throw null;
            }
            ((WebView) binding2.webView).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = this.getLayoutInflater().inflate(2131558439, null, false);


        // Tracks which view is reported if binding fails.
        int missingViewId = R.id.progressBar;


        // missingViewId is advanced before each lookup, so on failure it names the first view not
        // found.
        ProgressBar progressBar2 = (ProgressBar) fw1.k(rootView, R.id.progressBar);
        if (progressBar2 != null) {
            missingViewId = R.id.fallbackView;

            View fallbackCandidate = fw1.k(rootView, R.id.fallbackView);


            TextView textView = (TextView) fallbackCandidate;

            if (textView != null) {
                missingViewId = R.id.webView;

                View webCandidate = fw1.k(rootView, R.id.webView);

                WebView webView2 = (WebView) webCandidate;

                if (webView2 != null) {

                    // Only reached when all three views exist; the root is cast to FrameLayout.
                    FrameLayout layout = (FrameLayout) rootView;
                    ViewBindingHolder localBinding = new ViewBindingHolder(layout, progressBar2, textView, webView2, 6);

                    this.binding = localBinding;

                    this.setContentView(layout);
                    ActionBar actionBar = this.getAppBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }

                    String url = this.getIntent().getStringExtra("url");
                    // Without the extra, the portal home page opens.
                    if (url == null) {
                        url = this.defaultUrl;

                    }
                    ViewBindingHolder binding2 = this.binding;
                    if (binding2 == null) {
                        ym0.W("binding");
                        throw null;
                    }
                    WebSettings settings = ((WebView) binding2.webView).getSettings();

                    // Scripts and DOM storage are enabled for every page loaded here.
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    // Wide viewport plus overview mode fits the page to the screen width.
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    // Pinch zoom works, but the on-screen zoom buttons stay hidden.
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);

                    WebChromeClient webChromeClient = new WebChromeClient();

                    binding2 = this.binding;
                    if (binding2 == null) {
                        ym0.W("binding");
                        throw null;
                    }
                    ((WebView) binding2.webView).setWebChromeClient(webChromeClient);


                    binding2 = this.binding;
                    if (binding2 == null) {
                        ym0.W("binding");
                        throw null;
                    }

                    WebViewClient webViewClient = new ActivityWebClient(2, this);
                    ((WebView) binding2.webView).setWebViewClient(webViewClient);



                    // Loaded last so the settings and both clients apply from the first request.
                    binding2 = this.binding;
                    if (binding2 == null) {
                        ym0.W("binding");
                        throw null;
                    }
                    ((WebView) binding2.webView).loadUrl(url);

                    return;
                }
            }
        }

        // Reached when any view is missing; the ID is resolved to its resource name for the
        // message.
        String missingName = rootView.getResources().getResourceName(missingViewId);
        ErrorReporter.fail("Missing required view with ID: ".concat(missingName));
    }

}
