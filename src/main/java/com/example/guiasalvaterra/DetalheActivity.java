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

import unnamed.AdLoadListener;
import unnamed.IndexedClickListener;
import unnamed.PageLoadClient;
import unnamed.RunnableTask;
import unnamed.ShareClickListener;
import unnamed.DetalheBinding;
import unnamed.f6;
import unnamed.fw1;
import unnamed.md0;
import unnamed.ym0;
import unnamed.zk1;
import unnamed.zn1;

public final class DetalheActivity extends f6 {
    public static final int COMPANION;
    public DetalheBinding binding;
    public StartAppAd ad;
    public boolean adShown;
    public RunnableTask pendingRunnable;

    static {
        COMPANION = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131558431, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = 2131361885;
        FrameLayout adContainer = (FrameLayout) fw1.k(root, 2131361885);
        if (adContainer != null) {
            missingId = 2131361904;
            TextView promoText = (TextView) fw1.k(root, 2131361904);
            if (promoText != null) {
                missingId = 2131361939;
                MaterialButton locationButton = (MaterialButton) fw1.k(root, 2131361939);
                if (locationButton != null) {
                    missingId = 2131362403;
                    if ((ScrollView) fw1.k(root, 2131362403) != null) {
                        missingId = 2131362534;
                        TextView titleText = (TextView) fw1.k(root, 2131362534);
                        if (titleText != null) {
                            missingId = 2131362596;
                            WebView webView = (WebView) fw1.k(root, 2131362596);
                            if (webView != null) {
                                ConstraintLayout layout = (ConstraintLayout) root;
                                this.binding = new DetalheBinding(layout, adContainer, promoText, locationButton, titleText, webView);
                                this.setContentView(layout);
                                Banner banner = new Banner(this);
                                DetalheBinding inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((FrameLayout) inflate.adContainer).addView(banner);
                                this.loadRewardedAd();
                                Animation anim = AnimationUtils.loadAnimation(this, 2130771980);
                                inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((TextView) inflate.promoText).startAnimation(anim);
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
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((TextView) inflate.titleText).setText(title);

                                String html = "\n            <html>\n            <head><style>body{font-size:16px; line-height:1.6; color:#333; text-align:justify;}</style></head>\n            <body>" + description + "</body>\n            </html>\n        ";
                                inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((WebView) inflate.webView).setWebViewClient(new PageLoadClient(0, this));
                                inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((WebView) inflate.webView).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
                                    throw null;
                                }

                                ((MaterialButton) inflate.locationButton).setOnClickListener(new ShareClickListener(location, this));
                                inflate = this.binding;
                                if (inflate == null) {
                                    ym0.W("binding");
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
        md0.q("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RunnableTask r = this.pendingRunnable;
        if (r != null) {
            DetalheBinding binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }

            ((ConstraintLayout) binding.root).removeCallbacks(r);
        }

        this.ad = null;
    }

    public final void loadRewardedAd() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.ad = new StartAppAd(this);
            this.ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdLoadListener(this));
        }

    }

    // Joins info, the two-character length of text, and text
    public static final String joinWithLength(String info, String text) {
        return zk1.g(info, zn1.m0(2, String.valueOf(text.length())), text);
    }
}
