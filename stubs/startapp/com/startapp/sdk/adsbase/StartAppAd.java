package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp SDK's full-screen ad: no network and no picture. A load succeeds; a loaded ad asked
 * to show reports that it was displayed and then closed by the user; an ad not loaded reports "not displayed".
 * Listeners are called later on the main thread, as the SDK does.
 */
public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        main.post(() -> {
            loaded = true;
            if (listener != null) listener.onReceiveAd(this);
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        boolean shown = loaded;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            if (!shown) {
                listener.adNotDisplayed(this);
                return;
            }
            listener.adDisplayed(this);
            listener.adHidden(this);
        });
        return shown;
    }
}
