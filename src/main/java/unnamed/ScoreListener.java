package unnamed;

import com.example.guiasalvaterra.DancaActivity;

/** Shows the dance game's score, streak and combo meter; the game thread calls it too, so the views change on the UI thread. */
public final class ScoreListener implements ScoreUpdateListener {

    public final DancaActivity activity;

    public ScoreListener(DancaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScoreChanged(int score, int streak, int combo) {
        activity.score = score;
        activity.runOnUiThread(() -> {
            DancaBinding binding = activity.binding;
            binding.scoreText.setText("Pontos: " + score);
            binding.streakText.setText("Sequência: " + streak);
            binding.progressBar.setProgress(combo);
        });
    }
}
