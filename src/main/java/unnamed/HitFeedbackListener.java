package unnamed;

import com.example.guiasalvaterra.DanceGameView;
import com.example.guiasalvaterra.DancaActivity;

/**
 * The dance screen's callbacks by kind. 0: the music's band levels (float[], from the Visualizer's
 * thread) drive the view's waves, and the bass raises its pulse. 1: a tap's grade ("perfect",
 * "good", "miss") flashes the background (ActionRunnable kind 4).
 */
public final class HitFeedbackListener {

    public final DancaActivity activity;
    public final int kind;

    public HitFeedbackListener(DancaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void invoke(Object value) {
        switch (kind) {
            case 0:
                float[] bands = (float[]) value;
                DanceGameView view = activity.binding.gameView;
                System.arraycopy(bands, 0, view.levels, 0, Math.min(bands.length, view.levels.length));
                float bass = (bands[0] + bands[1] + bands[2] + bands[3]) / 4f;
                if (bass > view.pulse) {
                    view.pulse = bass;
                }
                return;
            case 1:
                activity.runOnUiThread(new ActionRunnable(activity, 4, value));
                return;
            default:
                return;
        }
    }
}
