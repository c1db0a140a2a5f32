/*
 * Sets the player's walk direction while a direction button is held. A press stores -1 or 1 in
 * p1Move, a release or cancel stores 0, and the fight tick reads p1Move to move the fighter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.guiasalvaterra.LutaActivity;

/** A held direction button of the fight screen (0 left, 1 right): the fighter walks while it is down. */
public final class LutaTouchListener implements View.OnTouchListener {

    public final LutaActivity activity;
    public final int direction;

    public LutaTouchListener(LutaActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.p1Move = direction == 0 ? -1 : 1;
                view.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel also clears the move, so a gesture taken over by a parent view does not
            // leave the fighter walking.
            case MotionEvent.ACTION_CANCEL:
                activity.p1Move = 0;
                view.setPressed(false);
                return true;
            // Consuming every event, moves included, keeps this view receiving the gesture until
            // it ends.
            default:
                return true;
        }
    }
}
