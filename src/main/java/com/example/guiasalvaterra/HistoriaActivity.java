/*
 * Presents the history and culture screen. It binds two buttons and a WebView inside a ScrollView,
 * titles the action bar and shows an up arrow, and launches in the lifecycle scope a coroutine
 * built with this activity. Before the launch it creates a ContentRepository, keeps it in the
 * helper field and sets the WebView client. After the launch the two buttons get navigation
 * listeners with indexes 0 and 1. The up arrow behaves like the back button.
 */
package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContentLoadingLambda;
import unnamed.ContentRepository;
import unnamed.HistoriaBinding;
import unnamed.NavClickListener;
import unnamed.PageLoadClient;

public final class HistoriaActivity extends BaseActivity {
    public HistoriaBinding binding;
    public ContentRepository helper;

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HistoriaBinding binding;
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(R.layout.activity_historia, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.historia_back;
        // missingId is set before each lookup, so the throw at the end names the first absent
        // view.
        MaterialButton firstButton = (MaterialButton) AppUtils.findChildViewById(root, R.id.historia_back);
        if (firstButton != null) {
            missingId = R.id.historia_tour;
            MaterialButton secondButton = (MaterialButton) AppUtils.findChildViewById(root, R.id.historia_tour);
            if (secondButton != null) {
                missingId = R.id.historia_web;
                WebView webView = (WebView) AppUtils.findChildViewById(root, R.id.historia_web);
                if (webView != null) {
                    // The cast assumes the layout's root element is a ScrollView.
                    ScrollView scrollView = (ScrollView) root;
                    this.binding = new HistoriaBinding(scrollView, firstButton, secondButton, webView, 5);
                    this.setContentView(scrollView);
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle("História e Cultura");
                    }

                    actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    // The repository and the WebView client are in place before the coroutine
                    // launches. lifecycleScope cancels that coroutine if the activity is destroyed
                    // first.
                    this.helper = new ContentRepository(this);
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((WebView) binding.webView).setWebViewClient(new PageLoadClient(1, this));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentLoadingLambda(this, null, 3));
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((MaterialButton) binding.secondButton).setOnClickListener(new NavClickListener(this, 0));
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((MaterialButton) binding.firstButton).setOnClickListener(new NavClickListener(this, 1));
                    return;
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
