/*
 * Runs the fight screen's deferred steps by kind. Kind 0 reads the arena width first, because
 * every movement bound comes from it. It then resets the match, shows the round and score, wires
 * the next-round button and starts the round. Kind 1 hides the message text.
 */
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
        LutaActivity luta = activity;
        switch (kind) {
            case 0:
                // getWidth is 0 before layout; that would make the bound -100, and the clamps
                // would then hold every fighter at x 0.
                luta.arenaWidth = luta.binding.arenaLayout.getWidth();
                luta.resetMatch();
                luta.binding.roundText.setText("Rodada: " + luta.difficultyLevel);
                luta.binding.scoreText.setText(luta.p1Score + " - " + luta.p2Score);
                luta.binding.nextRoundButton.setOnClickListener(new LutaClickListener(luta, 3));
                luta.startRound();
                return;
            case 1:
                // 4 is View.INVISIBLE.
                luta.binding.messageText.setVisibility(4);
                return;
            default:
                return;
        }
    }
}
