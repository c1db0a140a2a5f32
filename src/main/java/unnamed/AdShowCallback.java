package unnamed;

import com.example.guiasalvaterra.DetalheActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/** Display listeners chosen by kind: 24 is the detail screen's rewarded ad (the next one loads when it closes). */
public final class AdShowCallback implements AdDisplayListener {
    public final int kind;
    public final Object owner;

    public AdShowCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void adHidden(Ad ad) {
        switch (kind) {
            case 24:
                DetalheActivity activity = (DetalheActivity) owner;
                activity.adShown = false;
                activity.loadRewardedAd();
                return;
            default:
                return;
        }
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    /** An ad that could not be shown is treated as one that closed: the next one loads. */
    @Override
    public void adNotDisplayed(Ad ad) {
        adHidden(ad);
    }
}
