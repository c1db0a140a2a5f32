package unnamed;

import com.example.guiasalvaterra.LutaActivity;

import kotlin.random.Random;

/**
 * Fight screen runnables. 0: the round's tick (LutaActivity.pendingAction): stuns wear off, the
 * held direction moves the player, and the rival walks up, sometimes guards, winds up and hits.
 * 1: the end of the player's attack (LutaActivity.pendingEffect).
 */
public final class LutaRunnable implements Runnable {

    /** The game's numbers that the code leaves open; distances in px like the rest of the arena. */
    public static final long TICK_MS = 20L;
    /** Fighter slot width: fighter 2 is laid out at arenaWidth - 100. */
    public static final float FIGHTER_WIDTH = 100f;
    public static final float PLAYER_STEP = 6f;
    public static final float RIVAL_STEP = 2f;
    /** Each round after the first makes the rival this much faster per tick, and its rest one tick shorter... */
    public static final float RIVAL_STEP_PER_ROUND = 0.5f;
    public static final float RIVAL_MAX_STEP = 5f;
    /** Distance between the two fighters' slots at which the rival stops walking and swings. */
    public static final float RIVAL_REACH = 110f;
    public static final int RIVAL_WINDUP_TICKS = 15;
    public static final int RIVAL_REST_TICKS = 60;
    /** ... by this many ticks, down to the minimum. */
    public static final int RIVAL_REST_PER_ROUND = 5;
    public static final int RIVAL_MIN_REST_TICKS = 20;
    public static final float RIVAL_GUARD_CHANCE = 0.01f;
    public static final int RIVAL_GUARD_TICKS = 25;

    public final LutaActivity activity;
    public final int kind;
    public int rest = 0;
    public int windup = 0;
    public int guard = 0;

    public LutaRunnable(LutaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        LutaActivity a = activity;
        switch (kind) {
            case 0:
                if (!a.roundRunning) {
                    return;
                }
                tick(a);
                a.updatePositions();
                if (a.roundRunning) {
                    a.handler.postDelayed(this, TICK_MS);
                }
                return;
            case 1:
                a.isBusy = false;
                a.p1Attacking = false;
                // 4 is View.INVISIBLE.
                a.binding.sparkView.setVisibility(4);
                a.binding.trailView.setVisibility(4);
                a.binding.burstEffect.setVisibility(4);
                a.pendingEffect = null;
                a.updatePositions();
                return;
            default:
                return;
        }
    }

    private void tick(LutaActivity a) {
        float maxX = a.arenaWidth - FIGHTER_WIDTH;
        if (a.p1Stun > 0) a.p1Stun--;
        if (a.p2Stun > 0) a.p2Stun--;
        if (a.p1Move != 0 && a.p1Stun == 0 && !a.isLocked) {
            a.p1X = Math.max(0f, Math.min(maxX, a.p1X + a.p1Move * PLAYER_STEP));
            a.p1Facing = a.p1Move;
        }
        if (a.p2Stun > 0) {
            // A hit breaks the rival's swing and guard.
            a.p2Attacking = false;
            a.p2Guarding = false;
            guard = 0;
            return;
        }
        int round = a.difficultyLevel - 1;
        float gap = a.p1X - a.p2X;
        a.p2Facing = gap >= 0 ? 1 : -1;
        if (guard > 0) {
            guard--;
            a.p2Guarding = guard > 0;
        } else if (a.p2Attacking) {
            if (--windup <= 0) {
                a.p2Attacking = false;
                rest = Math.max(RIVAL_MIN_REST_TICKS, RIVAL_REST_TICKS - RIVAL_REST_PER_ROUND * round);
                if (Math.abs(gap) <= RIVAL_REACH && !a.p1Guarding) {
                    a.onRivalHit();
                }
            }
        } else if (Math.abs(gap) > RIVAL_REACH) {
            float step = Math.min(RIVAL_MAX_STEP, RIVAL_STEP + RIVAL_STEP_PER_ROUND * round);
            a.p2X = Math.max(0f, Math.min(maxX, a.p2X + a.p2Facing * step));
        } else if (rest > 0) {
            rest--;
            if (Random.Default.nextFloat() < RIVAL_GUARD_CHANCE) {
                guard = RIVAL_GUARD_TICKS;
                a.p2Guarding = true;
            }
        } else {
            a.p2Attacking = true;
            windup = RIVAL_WINDUP_TICKS;
        }
    }
}
