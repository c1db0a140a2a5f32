package unnamed;

/** Told of every score change of the dance game, from the game thread or the UI thread. */
public interface ScoreUpdateListener {
    void onScoreChanged(int score, int streak, int combo);
}
