package unnamed;

import android.view.View;

/** View binding's findChildViewById under a longer name (see fw1.k). */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findChildViewById(View rootView, int id) {
        return fw1.k(rootView, id);
    }
}
