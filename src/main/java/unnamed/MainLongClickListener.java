/*
 * Opens the portal screen on a long press. It uses the same start-then-transition order that the
 * home buttons use for the screens they open directly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.guiasalvaterra.MainActivity;
import com.example.guiasalvaterra.NoticiasActivity;

/** Long press on the home's second button: the portal's front page. */
public final class MainLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;

    public MainLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.startActivity(new Intent(activity, NoticiasActivity.class));
        activity.applyActivityTransition();
        // Returning true marks the long press as consumed, so the view does not also run a click
        // for the same touch.
        return true;
    }
}
