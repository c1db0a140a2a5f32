package unnamed;

import android.app.Activity;

/** API 34's overrideActivityTransition with the fade the home screen uses below 34. */
public final class workString {

    private workString() {
    }

    public static void applyTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
