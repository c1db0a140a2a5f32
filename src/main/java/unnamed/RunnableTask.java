package unnamed;

import android.media.MediaPlayer;

import com.example.guiasalvaterra.DanceGameView;
import com.example.guiasalvaterra.DancaActivity;
import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;
import com.google.android.material.button.MaterialButton;

/**
 * Posted tasks of several screens, by kind; target is what the kind acts on. 5: the new story's
 * music preview ends. 10 and 11: the dance screen.
 */
public final class RunnableTask implements Runnable {

    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((NovoStoryActivity) target).stopPreview();
                break;
            case 10: {
                // After the microphone answer: the game runs, and music that was just prepared plays.
                DancaActivity activity = (DancaActivity) target;
                DanceGameView gameView = activity.binding.gameView;
                if (!gameView.getPlaying()) {
                    gameView.start();
                }
                AudioPlayerHelper audio = activity.audio;
                MediaPlayer player = audio != null ? audio.mediaPlayer : null;
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
                break;
            }
            case 11:
                // End of DancaActivity.animatePress: the lane button grows back.
                ((MaterialButton) target).animate().scaleX(1f).scaleY(1f).setDuration(80L).start();
                break;
            default:
                break;
        }
    }
}
