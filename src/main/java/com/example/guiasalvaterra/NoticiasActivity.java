/*
 * Shows a web page in a full-screen WebView. onCreate binds the views by hand and loads the URL
 * from the "url" extra, falling back to the portal home page. MainActivity.openNews fills that
 * extra. The WebView runs with JavaScript, DOM storage, pinch zoom and a PageLoadClient built with
 * this activity. onBackPressed steps back through the page history before leaving the activity.
 */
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

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.NoticiasBinding;
import unnamed.PageLoadClient;

public final class NoticiasActivity extends BaseActivity {

    /**
     * Loaded when the starting intent has no "url" extra.
     */
    public final String defaultUrl = "https://portal.example/";

    public NoticiasBinding binding;

    /**
     * Back first walks the WebView's history; only when no earlier page exists does the default
     * handling close the activity.
     */
    @Override
    public final void onBackPressed() {
        NoticiasBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        boolean canGoBack = ((WebView) binding.webView).canGoBack();

        if (canGoBack) {
            NoticiasBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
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
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_noticias, null, false);


        // Tracks which view is reported if binding fails.
        int missingViewId = R.id.progressBar;


        // Views are looked up in the order progressBar, fallbackView, webView, and missingViewId
        // moves ahead before each lookup. The exception below therefore names the first view not
        // found: with progressBar present but no fallbackView, it names fallbackView.
        ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(rootView, R.id.progressBar);
        if (progressBar != null) {
            missingViewId = R.id.fallbackView;

            View fallbackCandidate = AppUtils.findChildViewById(rootView, R.id.fallbackView);


            TextView fallbackText = (TextView) fallbackCandidate;

            if (fallbackText != null) {
                missingViewId = R.id.webView;

                View webCandidate = AppUtils.findChildViewById(rootView, R.id.webView);

                WebView webView = (WebView) webCandidate;

                if (webView != null) {

                    // The root is cast to FrameLayout because it becomes both the binding's root
                    // and the content view.
                    FrameLayout layout = (FrameLayout) rootView;
                    NoticiasBinding localBinding = new NoticiasBinding(layout, progressBar, fallbackText, webView, 6);

                    this.binding = localBinding;

                    this.setContentView(layout);
                    // The action bar is hidden so the page fills the screen.
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }

                    String url = this.getIntent().getStringExtra("url");
                    // A null extra falls back to defaultUrl.
                    if (url == null) {
                        url = this.defaultUrl;

                    }
                    NoticiasBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    WebSettings settings = ((WebView) binding2.webView).getSettings();

                    // JavaScript and DOM storage let script-driven pages run and keep local
                    // storage. Wide viewport with overview mode zooms out to fit a page's full
                    // width.
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setSupportZoom(true);
                    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);

                    // A plain WebChromeClient with no overrides.
                    WebChromeClient webChromeClient = new WebChromeClient();

                    binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((WebView) binding2.webView).setWebChromeClient(webChromeClient);


                    binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    WebViewClient webViewClient = new PageLoadClient(2, this);
                    ((WebView) binding2.webView).setWebViewClient(webViewClient);



                    binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((WebView) binding2.webView).loadUrl(url);

                    return;
                }
            }
        }

        // Reached only when one of the three lookups returned null; getResourceName turns the ID
        // into a package:type/name string for the message.
        String missingName = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

}
