package unnamed;

import com.example.guiasalvaterra.DetalheActivity;

/** Delayed tasks chosen by kind: 0 loads the detail screen's rewarded ad again. */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object owner;

    public RunnableTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DetalheActivity activity = (DetalheActivity) owner;
                activity.pendingRunnable = null;
                activity.loadRewardedAd();
                return;
            default:
                return;
        }
    }
}
