package unnamed;

import android.view.View;

import com.example.guiasalvaterra.DancaActivity;
import com.google.android.material.button.MaterialButton;

/** One lane button of the dance screen: the button dips and the lane is tapped. */
public final class ControlClickListener implements View.OnClickListener {

    public final DancaActivity activity;
    public final int lane;

    public ControlClickListener(DancaActivity activity, int lane) {
        this.activity = activity;
        this.lane = lane;
    }

    @Override
    public void onClick(View view) {
        DancaActivity.animatePress((MaterialButton) view);
        activity.binding.gameView.tapLane(lane);
    }
}
