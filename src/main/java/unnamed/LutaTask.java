package unnamed;

import com.example.guiasalvaterra.LutaActivity;

/** Fight screen tasks. 0: after the first layout, measure the arena and start round 1. 1: hide a passing message. */
public final class LutaTask implements Runnable {

    public final LutaActivity activity;
    public final int kind;

    public LutaTask(LutaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        LutaActivity a = activity;
        switch (kind) {
            case 0:
                a.arenaWidth = a.binding.arenaLayout.getWidth();
                a.resetMatch();
                a.binding.roundText.setText("Rodada: " + a.difficultyLevel);
                a.binding.scoreText.setText(a.p1Score + " - " + a.p2Score);
                a.binding.nextRoundButton.setOnClickListener(new LutaClickListener(a, 3));
                a.startRound();
                return;
            case 1:
                // 4 is View.INVISIBLE.
                a.binding.messageText.setVisibility(4);
                return;
            default:
                return;
        }
    }
}
