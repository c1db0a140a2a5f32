package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK's banner: a plain grey strip labelled "Publicidade", no network.
 */
public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setText("Publicidade");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }
}
