/*
 * Shows the detail page for one place. onCreate binds an ad container, a pulsing promo text, a
 * location button, a title and a WebView, then fills them from the titulo, descricao and
 * localizacao intent extras. A banner is added to the ad container and a rewarded video ad starts
 * loading straight away through loadRewardedAd. onDestroy removes the task held in pendingRunnable
 * from the root view, if there is one, and drops the ad reference.
 */
package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.AdLoadListener;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DetalheBinding;
import unnamed.IndexedClickListener;
import unnamed.LocationClickListener;
import unnamed.PageLoadClient;
import unnamed.RunnableTask;

public final class DetalheActivity extends BaseActivity {
    public DetalheBinding binding;
    public StartAppAd ad;
    public boolean adShown;
    public RunnableTask pendingRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(R.layout.activity_detalhe, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.detalhe_ad_container;
        // missingId is set before each lookup so the exception at the end names the first absent
        // view.
        FrameLayout adContainer = (FrameLayout) AppUtils.findChildViewById(root, R.id.detalhe_ad_container);
        if (adContainer != null) {
            missingId = R.id.detalhe_promo;
            TextView promoText = (TextView) AppUtils.findChildViewById(root, R.id.detalhe_promo);
            if (promoText != null) {
                missingId = R.id.detalhe_location;
                MaterialButton locationButton = (MaterialButton) AppUtils.findChildViewById(root, R.id.detalhe_location);
                if (locationButton != null) {
                    missingId = R.id.detalhe_scroll;
                    // The scroll view is only checked for presence; the binding does not keep it.
                    if ((ScrollView) AppUtils.findChildViewById(root, R.id.detalhe_scroll) != null) {
                        missingId = R.id.txtNome;
                        TextView titleText = (TextView) AppUtils.findChildViewById(root, R.id.txtNome);
                        if (titleText != null) {
                            missingId = R.id.detalhe_web;
                            WebView webView = (WebView) AppUtils.findChildViewById(root, R.id.detalhe_web);
                            if (webView != null) {
                                ConstraintLayout layout = (ConstraintLayout) root;
                                this.binding = new DetalheBinding(layout, adContainer, promoText, locationButton, titleText, webView);
                                this.setContentView(layout);
                                // The banner is created in code and added to the frame, so the
                                // layout supplies only the empty container.
                                Banner banner = new Banner(this);
                                DetalheBinding inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((FrameLayout) inflate.adContainer).addView(banner);
                                // Loading starts while the screen is still being built;
                                // loadRewardedAd does nothing once the activity is finishing or
                                // destroyed.
                                this.loadRewardedAd();
                                // The promo_pulse animation starts on the promo text at once,
                                // before any content is set.
                                Animation anim = AnimationUtils.loadAnimation(this, R.anim.promo_pulse);
                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((TextView) inflate.promoText).startAnimation(anim);
                                // Missing extras fall back to defaults: title "Detalhe" and an
                                // empty description and location. This way the views and listener
                                // below never receive null.
                                String title = this.getIntent().getStringExtra("titulo");
                                if (title == null) {
                                    title = "Detalhe";
                                }

                                String description = this.getIntent().getStringExtra("descricao");
                                if (description == null) {
                                    description = "";
                                }

                                String location = this.getIntent().getStringExtra("localizacao");
                                if (location == null) {
                                    location = "";
                                }

                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((TextView) inflate.titleText).setText(title);

                                // The description goes unchanged into a fixed HTML shell with 16px
                                // justified body text, so any markup it contains is rendered by
                                // the WebView. An empty description gives an empty body.
                                String html = "\n            <html>\n            <head><style>body{font-size:16px; line-height:1.6; color:#333; text-align:justify;}</style></head>\n            <body>" + description + "</body>\n            </html>\n        ";
                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((WebView) inflate.webView).setWebViewClient(new PageLoadClient(0, this));
                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((WebView) inflate.webView).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((MaterialButton) inflate.locationButton).setOnClickListener(new LocationClickListener(location, this));
                                inflate = this.binding;
                                if (inflate == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                ((TextView) inflate.promoText).setOnClickListener(new IndexedClickListener(1, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RunnableTask pendingTask = this.pendingRunnable;
        if (pendingTask != null) {
            DetalheBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ((ConstraintLayout) binding.root).removeCallbacks(pendingTask);
        }

        // Dropping the reference releases the ad object, which was built with this activity.
        this.ad = null;
    }

    public final void loadRewardedAd() {
        // Both checks keep an ad from being created for an activity that is closing. Each call
        // replaces any earlier ad object with a new one.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.ad = new StartAppAd(this);
            this.ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdLoadListener(this));
        }

    }

    // Joins info, the two-character length of text, and text
    public static final String joinWithLength(String info, String text) {
        // padStart only adds zeros and never cuts: info "ab" with text "xyz" gives "ab03xyz",
        // while a 120-character text gives info + "120" + text.
        return info + StringsKt.padStart(String.valueOf(text.length()), 2, '0') + text;
    }
}
