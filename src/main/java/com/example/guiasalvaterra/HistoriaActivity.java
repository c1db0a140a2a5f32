package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import unnamed.ContentLoadingLambda;
import unnamed.ContentRepository;
import unnamed.HistoriaBinding;
import unnamed.NavClickListener;
import unnamed.PageLoadClient;
import unnamed.d42;
import unnamed.f6;
import unnamed.fw1;
import unnamed.md0;
import unnamed.rg0;
import unnamed.ym0;

public final class HistoriaActivity extends f6 {
    public static final int COMPANION;
    public HistoriaBinding binding;
    public ContentRepository helper;

    static {
        COMPANION = 0;
    }

    @Override
    public final boolean u() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HistoriaBinding binding;
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131558435, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = 2131361936;
        MaterialButton firstButton = (MaterialButton) fw1.k(root, 2131361936);
        if (firstButton != null) {
            missingId = 2131361937;
            MaterialButton secondButton = (MaterialButton) fw1.k(root, 2131361937);
            if (secondButton != null) {
                missingId = 2131362597;
                WebView webView = (WebView) fw1.k(root, 2131362597);
                if (webView != null) {
                    ScrollView scrollView = (ScrollView) root;
                    this.binding = new HistoriaBinding(scrollView, firstButton, secondButton, webView, 5);
                    this.setContentView(scrollView);
                    ActionBar actionBar = this.k();
                    if (actionBar != null) {
                        actionBar.setTitle("História e Cultura");
                    }

                    actionBar = this.k();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    this.helper = new ContentRepository(this);
                    binding = this.binding;
                    if (binding == null) {
                        ym0.W("binding");
                        throw null;
                    }

                    ((WebView) binding.webView).setWebViewClient(new PageLoadClient(1, this));
                    rg0.x(d42.u(this), null, new ContentLoadingLambda(this, null, 3), 3);
                    binding = this.binding;
                    if (binding == null) {
                        ym0.W("binding");
                        throw null;
                    }

                    ((MaterialButton) binding.secondButton).setOnClickListener(new NavClickListener(this, 0));
                    binding = this.binding;
                    if (binding == null) {
                        ym0.W("binding");
                        throw null;
                    }

                    ((MaterialButton) binding.firstButton).setOnClickListener(new NavClickListener(this, 1));
                    return;
                }
            }
        }
        md0.q("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
