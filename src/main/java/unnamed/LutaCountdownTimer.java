/*
 * Runs a 60-second round countdown and updates the activity's timer text every second. When time
 * runs out, it ends the round by comparing the two players' power.
 */
package unnamed;

import android.os.CountDownTimer;

import com.example.guiasalvaterra.LutaActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LutaCountdownTimer extends CountDownTimer {
    public final LutaActivity activity;

    public LutaCountdownTimer(LutaActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows 59. binding must already be set, or
        // an uninitialized-property exception is thrown.
        int i = (int) (millisUntilFinished / 1000);
        LutaBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.timerText.setText(String.valueOf(i));
    }

    @Override
    public final void onFinish() {
        LutaActivity activity = this.activity;
        int p1Vida = activity.p1Power;
        int p2Vida = activity.p2Power;

        // power is mud: the side with less mud wins the round; equal mud is a draw.
        if (p1Vida > p2Vida) {
            // For example, p1Power 7 against p2Power 3 ends the round with p2.
            activity.finishRound("p2");
        } else if (p2Vida > p1Vida) {
            activity.finishRound("p1");
        } else {
            activity.finishRound("draw");
        }
    }
}
