/*
 * Holds the dance screen's views as final fields set once in the constructor, so activity code and
 * listeners such as ControlClickListener reach them directly through activity.binding.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.guiasalvaterra.DanceGameView;
import com.google.android.material.button.MaterialButton;

/** View binding of the dance screen (layout 2131558430, activity_danca). */
public final class DancaBinding {
    public final ConstraintLayout root;
    /** The combo meter (0..100): full starts MODO CARIMBÓ. */
    public final ProgressBar progressBar;
    /**
     * The four control buttons, first to fourth; each is a plain reference with no behaviour of
     * its own here.
     */
    public final MaterialButton firstControl;
    public final MaterialButton secondControl;
    public final MaterialButton thirdControl;
    public final MaterialButton fourthControl;
    /**
     * The game surface; ControlClickListener calls its tapLane with the lane it was built for.
     */
    public final DanceGameView gameView;
    /**
     * Text views for the score and the streak.
     */
    public final TextView scoreText;
    public final TextView streakText;

    public DancaBinding(ConstraintLayout root, ProgressBar progressBar, MaterialButton firstControl,
                        MaterialButton secondControl, MaterialButton thirdControl, MaterialButton fourthControl,
                        DanceGameView gameView, TextView scoreText, TextView streakText) {
        this.root = root;
        this.progressBar = progressBar;
        this.firstControl = firstControl;
        this.secondControl = secondControl;
        this.thirdControl = thirdControl;
        this.fourthControl = fourthControl;
        this.gameView = gameView;
        this.scoreText = scoreText;
        this.streakText = streakText;
    }
}
