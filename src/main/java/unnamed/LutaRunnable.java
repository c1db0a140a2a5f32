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
        LutaActivity luta = activity;
        switch (kind) {
            case 0:
                if (!luta.roundRunning) {
                    return;
                }
                tick(luta);
                luta.updatePositions();
                if (luta.roundRunning) {
                    luta.handler.postDelayed(this, TICK_MS);
                }
                return;
            case 1:
                luta.isBusy = false;
                luta.p1Attacking = false;
                // 4 is View.INVISIBLE.
                luta.binding.sparkView.setVisibility(4);
                luta.binding.trailView.setVisibility(4);
                luta.binding.burstEffect.setVisibility(4);
                luta.pendingEffect = null;
                luta.updatePositions();
                return;
            default:
                return;
        }
    }

    private void tick(LutaActivity luta) {
        float maxX = luta.arenaWidth - FIGHTER_WIDTH;
        if (luta.p1Stun > 0) luta.p1Stun--;
        if (luta.p2Stun > 0) luta.p2Stun--;
        if (luta.p1Move != 0 && luta.p1Stun == 0 && !luta.isLocked) {
            luta.p1X = Math.max(0f, Math.min(maxX, luta.p1X + luta.p1Move * PLAYER_STEP));
            luta.p1Facing = luta.p1Move;
        }
        if (luta.p2Stun > 0) {
            // A hit breaks the rival's swing and guard.
            luta.p2Attacking = false;
            luta.p2Guarding = false;
            guard = 0;
            return;
        }
        int round = luta.difficultyLevel - 1;
        float gap = luta.p1X - luta.p2X;
        luta.p2Facing = gap >= 0 ? 1 : -1;
        if (guard > 0) {
            guard--;
            luta.p2Guarding = guard > 0;
        } else if (luta.p2Attacking) {
            if (--windup <= 0) {
                luta.p2Attacking = false;
                rest = Math.max(RIVAL_MIN_REST_TICKS, RIVAL_REST_TICKS - RIVAL_REST_PER_ROUND * round);
                if (Math.abs(gap) <= RIVAL_REACH && !luta.p1Guarding) {
                    luta.onRivalHit();
                }
            }
        } else if (Math.abs(gap) > RIVAL_REACH) {
            float step = Math.min(RIVAL_MAX_STEP, RIVAL_STEP + RIVAL_STEP_PER_ROUND * round);
            luta.p2X = Math.max(0f, Math.min(maxX, luta.p2X + luta.p2Facing * step));
        } else if (rest > 0) {
            rest--;
            if (Random.Default.nextFloat() < RIVAL_GUARD_CHANCE) {
                guard = RIVAL_GUARD_TICKS;
                luta.p2Guarding = true;
            }
        } else {
            luta.p2Attacking = true;
            windup = RIVAL_WINDUP_TICKS;
        }
    }
}
