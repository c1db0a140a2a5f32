package unnamed;

import android.view.View;

import com.example.guiasalvaterra.LutaActivity;

/**
 * Fight screen buttons: 0 burst (dash, then strike), 1 punch, 2 whip (longer reach, less mud),
 * 3 next round. An attack that reaches a guarding rival is pushed back; one that reaches an open
 * rival muddies and hurts it.
 */
public final class LutaClickListener implements View.OnClickListener {

    /** Reach is the distance between the two fighters' slots; mud and damage are meter points. */
    public static final float PUNCH_REACH = 130f;
    public static final int PUNCH_MUD = 20;
    public static final int PUNCH_DAMAGE = 10;
    public static final float WHIP_REACH = 190f;
    public static final int WHIP_MUD = 15;
    public static final int WHIP_DAMAGE = 8;
    public static final int BURST_MUD = 25;
    public static final int BURST_DAMAGE = 15;
    /** How long an attack keeps the player busy and its effect on screen. */
    public static final long ATTACK_MS = 300L;

    public final LutaActivity activity;
    public final int kind;

    public LutaClickListener(LutaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LutaActivity luta = activity;
        if (kind == 3) {
            luta.startRound();
            return;
        }
        if (!luta.roundRunning || luta.isBusy || luta.isLocked || luta.p1Stun > 0) {
            return;
        }
        luta.isBusy = true;
        luta.p1Attacking = true;
        luta.p1Facing = luta.p2X >= luta.p1X ? 1 : -1;
        float reach = PUNCH_REACH;
        int mud = PUNCH_MUD;
        int damage = PUNCH_DAMAGE;
        View effect = luta.binding.sparkView;
        if (kind == 0) {
            // The dash stops at the rival's side.
            float target = luta.p1X + luta.p1Facing * luta.dashDistance;
            luta.p1X = luta.p1Facing > 0
                    ? Math.min(target, Math.max(luta.p1X, luta.p2X - LutaRunnable.FIGHTER_WIDTH))
                    : Math.max(target, Math.min(luta.p1X, luta.p2X + LutaRunnable.FIGHTER_WIDTH));
            mud = BURST_MUD;
            damage = BURST_DAMAGE;
            effect = luta.binding.burstEffect;
            luta.binding.trailView.setTranslationX(luta.p1X);
            luta.binding.trailView.setVisibility(0);
        } else if (kind == 2) {
            reach = WHIP_REACH;
            mud = WHIP_MUD;
            damage = WHIP_DAMAGE;
            effect = luta.binding.trailView;
        }
        effect.setTranslationX(luta.p1X + luta.p1Facing * LutaRunnable.FIGHTER_WIDTH / 2f);
        // 0 is View.VISIBLE.
        effect.setVisibility(0);
        if (Math.abs(luta.p2X - luta.p1X) <= reach) {
            if (luta.p2Guarding) {
                luta.p1X = Math.max(0f, Math.min(luta.arenaWidth - LutaRunnable.FIGHTER_WIDTH, luta.p1X - luta.p1Facing * luta.knockbackDistance));
                luta.spawnParticles(luta.p2X, 130, "#FFFFFF", 4);
            } else {
                luta.onPlayerHit(mud, damage);
            }
        }
        luta.updatePositions();
        // Scheduled even when this hit ended the round, so the effect goes away.
        luta.pendingEffect = new LutaRunnable(luta, 1);
        luta.handler.postDelayed(luta.pendingEffect, ATTACK_MS);
    }
}
