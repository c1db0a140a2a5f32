/*
 * Runs a two-fighter arena round on one screen. onCreate inflates the layout, checks that every
 * required view is present and wires the direction buttons (touch) and three attack buttons
 * (click) to helper listener objects. Game state lives in public fields that those helpers, the
 * round countdown and the tick read and change, while the methods here apply hits, end rounds,
 * reset positions and draw feedback. startRound arms the countdown and the tick. finishRound and
 * onDestroy cancel them through cancelPendingCallbacks, so one round's callbacks are torn down
 * before the next set is posted.
 */
package com.example.guiasalvaterra;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.random.Random;

import unnamed.ActionRunnable;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.LutaBinding;
import unnamed.LutaClickListener;
import unnamed.LutaCountdownTimer;
import unnamed.LutaRunnable;
import unnamed.LutaTask;
import unnamed.LutaTouchListener;

public final class LutaActivity extends BaseActivity {
    /**
     * Bound to the main looper, so posted ticks, message resets and particle callbacks run on the
     * UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LutaBinding binding;

    public static final int IDLE = 0;

    // --- Variáveis de Jogo ---
    public float p1X = 30;
    /**
     * Stays 0 until resetMatch sets it to arenaWidth - 100. updatePositions draws p2 relative to
     * that start, so at the start position p2's translation is 0.
     */
    public float p2X = 0; 
    public int p1Health = 100;
    public int p2Health = 100;
    /**
     * Mud level from 0 to 100, clamped in the hit handlers. Reaching 100 loses the round just as
     * health 0 does. The mud overlay alpha is power / 100, so 50 gives 0.5.
     */
    public int p1Power = 0;
    public int p2Power = 0;
    /**
     * Set to 40 by each hit handler and cleared to 0 by resetMatch.
     */
    public int p1Stun = 0;
    public int p2Stun = 0;
    /**
     * finishRound increments these and resetMatch leaves them alone, so they accumulate across
     * rounds.
     */
    public int p1Score = 0;
    public int p2Score = 0;
    public int difficultyLevel = 1;
    /**
     * True from startRound until finishRound or onDestroy clears it.
     */
    public boolean roundRunning = false;

    // --- Controlo de Guarda e Ação ---
    public boolean p1Guarding = false;
    public boolean p2Guarding = false;
    /**
     * updatePositions reads p1Attacking together with p2Guarding to snap p1 in front of a guarding
     * rival.
     */
    public boolean p1Attacking = false;
    public boolean p2Attacking = false;

    // --- Controlo de Ação ---
    public boolean isBusy = false;
    /**
     * cancelPendingCallbacks clears both flags, so ending a round or destroying the activity does
     * not leave an action locked.
     */
    public boolean isLocked = false;
    public final float knockbackDistance = 12;
    public final float maxStamina = 90f;
    public final float dashDistance = 80f;
    /**
     * Zero until set. resetMatch and updatePositions use arenaWidth - 100 as p2's start, so with
     * width 0 p2X would become -100.
     */
    public float arenaWidth = 0;

    // --- Controlo de Orientação ---
    public int p1Facing = 1;
    /**
     * +1 faces right and -1 faces left. updatePositions turns this into scaleX, so the sprite
     * mirrors.
     */
    public int p2Facing = -1;

    /**
     * These handles let cancelPendingCallbacks cancel or remove each pending item, and it nulls
     * each one afterwards.
     */
    public CountDownTimer roundTimer;
    public LutaRunnable pendingAction;
    public LutaRunnable pendingEffect;
    public LutaTask messageResetTask;
    /** The held direction button: -1 left, 1 right, 0 none (LutaTouchListener; the tick moves p1). */
    public int p1Move = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root becomes the content view only after every required
        // view is found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_luta, null, false);

        // Procura cada view do layout; se faltar alguma, reporta o ID em falta
        int id;
        // Each lookup stores its ID in id before the null check. A break therefore leaves the
        // missing view's ID for the exception after the block, and the normal path returns from
        // inside.
        findViews: {
            id = R.id.luta_arena; FrameLayout arenaLayout = (FrameLayout) AppUtils.findChildViewById(rootView, id); if (arenaLayout == null) break findViews;
            id = R.id.luta_punch_button; AppCompatButton punchButton = (AppCompatButton) AppUtils.findChildViewById(rootView, id); if (punchButton == null) break findViews;
            // The down button, up button, pad, HUD, bar groups, bodies and title are only checked
            // for presence and are not kept in the binding.
            id = R.id.luta_down_button; if ((ImageButton) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_left_button; ImageButton leftButton = (ImageButton) AppUtils.findChildViewById(rootView, id); if (leftButton == null) break findViews;
            id = R.id.luta_right_button; ImageButton rightButton = (ImageButton) AppUtils.findChildViewById(rootView, id); if (rightButton == null) break findViews;
            id = R.id.luta_burst_button; AppCompatButton burstButton = (AppCompatButton) AppUtils.findChildViewById(rootView, id); if (burstButton == null) break findViews;
            id = R.id.luta_whip_button; AppCompatButton whipButton = (AppCompatButton) AppUtils.findChildViewById(rootView, id); if (whipButton == null) break findViews;
            id = R.id.luta_up_button; if ((ImageButton) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_pad; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_flash; View flashView = AppUtils.findChildViewById(rootView, id); if (flashView == null) break findViews;
            id = R.id.luta_hud; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_effects; FrameLayout effectLayout = (FrameLayout) AppUtils.findChildViewById(rootView, id); if (effectLayout == null) break findViews;
            id = R.id.luta_p1_bars; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_p1_mud; View p1MudOverlay = AppUtils.findChildViewById(rootView, id); if (p1MudOverlay == null) break findViews;
            id = R.id.luta_p1_body; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_p1_marker; View p1Marker = AppUtils.findChildViewById(rootView, id); if (p1Marker == null) break findViews;
            id = R.id.luta_p2_bars; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_p2_mud; View p2MudOverlay = AppUtils.findChildViewById(rootView, id); if (p2MudOverlay == null) break findViews;
            id = R.id.luta_p2_body; if ((LinearLayout) AppUtils.findChildViewById(rootView, id) == null) break findViews;
            id = R.id.luta_p2_marker; View p2Marker = AppUtils.findChildViewById(rootView, id); if (p2Marker == null) break findViews;
            id = R.id.luta_p1_mud_bar; ProgressBar p1PowerBar = (ProgressBar) AppUtils.findChildViewById(rootView, id); if (p1PowerBar == null) break findViews;
            id = R.id.luta_p2_mud_bar; ProgressBar p2PowerBar = (ProgressBar) AppUtils.findChildViewById(rootView, id); if (p2PowerBar == null) break findViews;
            id = R.id.luta_p1_health_bar; ProgressBar p1HealthBar = (ProgressBar) AppUtils.findChildViewById(rootView, id); if (p1HealthBar == null) break findViews;
            id = R.id.luta_p2_health_bar; ProgressBar p2HealthBar = (ProgressBar) AppUtils.findChildViewById(rootView, id); if (p2HealthBar == null) break findViews;
            id = R.id.luta_p1_fighter; FrameLayout p1Fighter = (FrameLayout) AppUtils.findChildViewById(rootView, id); if (p1Fighter == null) break findViews;
            id = R.id.luta_p2_fighter; FrameLayout p2Fighter = (FrameLayout) AppUtils.findChildViewById(rootView, id); if (p2Fighter == null) break findViews;
            id = R.id.luta_burst_effect; View burstEffect = AppUtils.findChildViewById(rootView, id); if (burstEffect == null) break findViews;
            id = R.id.luta_spark; View sparkView = AppUtils.findChildViewById(rootView, id); if (sparkView == null) break findViews;
            id = R.id.luta_trail; View trailView = AppUtils.findChildViewById(rootView, id); if (trailView == null) break findViews;
            id = R.id.luta_ground; View groundView = AppUtils.findChildViewById(rootView, id); if (groundView == null) break findViews;
            id = R.id.luta_message_text; TextView messageText = (TextView) AppUtils.findChildViewById(rootView, id); if (messageText == null) break findViews;
            id = R.id.luta_p1_label; TextView p1LabelText = (TextView) AppUtils.findChildViewById(rootView, id); if (p1LabelText == null) break findViews;
            id = R.id.luta_p2_label; TextView p2LabelText = (TextView) AppUtils.findChildViewById(rootView, id); if (p2LabelText == null) break findViews;
            id = R.id.luta_score_text; TextView scoreText = (TextView) AppUtils.findChildViewById(rootView, id); if (scoreText == null) break findViews;
            id = R.id.luta_timer_text; TextView timerText = (TextView) AppUtils.findChildViewById(rootView, id); if (timerText == null) break findViews;
            id = R.id.luta_round_text; TextView roundText = (TextView) AppUtils.findChildViewById(rootView, id); if (roundText == null) break findViews;
            id = R.id.luta_title; if ((TextView) AppUtils.findChildViewById(rootView, id) == null) break findViews;

            ConstraintLayout root;
            binding = new LutaBinding(root = (ConstraintLayout) rootView,
                    arenaLayout, punchButton, leftButton, rightButton,
                    burstButton, whipButton, flashView, effectLayout, p1MudOverlay,
                    p1Marker, p2MudOverlay, p2Marker, p1PowerBar, p2PowerBar, p1HealthBar,
                    p2HealthBar, p1Fighter, p2Fighter, burstEffect, sparkView,
                    trailView, groundView, messageText, p1LabelText, p2LabelText,
                    scoreText, timerText, roundText);
            setContentView(root);

            // Posting through the arena view runs the task later on the UI thread instead of
            // inside onCreate.
            binding.arenaLayout.post(new LutaTask(this, 0));

            // Listeners para Botões
            binding.leftButton.setOnTouchListener(new LutaTouchListener(this, 0));
            // Touch listeners, not click listeners, so both press and release reach the helper,
            // matching p1Move holding a direction while the button is down. 0 is left and 1 is
            // right.
            binding.rightButton.setOnTouchListener(new LutaTouchListener(this, 1));

            // The int selects the action for each button: 1 for punch, 2 for whip and 0 for burst.
            binding.punchButton.setOnClickListener(new LutaClickListener(this, 1));
            binding.whipButton.setOnClickListener(new LutaClickListener(this, 2));
            binding.burstButton.setOnClickListener(new LutaClickListener(this, 0));
            return;
        }
        // Reached only by a break. getResourceName turns the saved ID into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Pushes model positions to the views. p1 is translated by p1X directly, p2 by its offset from
     * arenaWidth - 100, and each marker sits 5 px right of its fighter. For example, arenaWidth
     * 500 and p2X 380 give p2 a translation of 380 - 400 = -20.
     */
    public final void updatePositions() {
        binding.p1Fighter.setTranslationX(p1X);
        binding.p1Fighter.setScaleX(p1Facing == 1 ? 1 : -1);
        binding.p1Marker.setTranslationX(p1X + 5);
        binding.p2Fighter.setTranslationX(p2X - (arenaWidth - 100));
        binding.p2Fighter.setScaleX(p2Facing == 1 ? 1 : -1);
        binding.p2Marker.setTranslationX(p2X - (arenaWidth - 100) + 5);

        // Ataque contra um rival em guarda: o guerreiro fica à frente do rival, virado para ele
        if (p1Attacking && p2Guarding) { p1X = p2X + (38 * p2Facing); p1Facing = -p2Facing; binding.p1Fighter.setTranslationX(p1X); binding.p1Fighter.setScaleX(p1Facing == 1 ? 1 : -1); binding.p1Marker.setTranslationX(p1X + 5); }
    }

    /**
     * Applies a fixed rival hit to p1: +25 mud capped at 100 and -15 health floored at 0, then
     * refreshes the bars, overlay and message. For example, power 80 becomes 100, which ends the
     * round for p2 even though health remains.
     */
    public final void onRivalHit() {
        p1Power = Math.min(100, p1Power + 25); p1Health = Math.max(0, p1Health - 15);
        binding.p1PowerBar.setProgress(p1Power); binding.p1HealthBar.setProgress(p1Health);
        binding.p1MudOverlay.setAlpha(p1Power / 100f); showMessage("\uD83D\uDCA7 Rival sujou você!", "#E53935");
        spawnParticles(p1X, 130, "#5D4037", 10);
        // The round-end check comes after stun, shake and particles, so the finishing hit still
        // shows its feedback.
        p1Stun = 40; shakeView(binding.p1Fighter);
        if (p1Health <= 0 || p1Power >= 100) finishRound("p2");
    }

    /** The player's attack reached the open rival: the mirror of onRivalHit, with the attack's mud and damage. */
    public final void onPlayerHit(int mud, int damage) {
        // Same clamps as onRivalHit, but with caller-supplied amounts. For example, mud 30 on
        // power 85 clamps to 100, and p1 wins the round.
        p2Power = Math.min(100, p2Power + mud); p2Health = Math.max(0, p2Health - damage);
        binding.p2PowerBar.setProgress(p2Power); binding.p2HealthBar.setProgress(p2Health);
        binding.p2MudOverlay.setAlpha(p2Power / 100f); showMessage("\uD83D\uDCA7 Você sujou o rival!", "#FFD700");
        spawnParticles(p2X, 130, "#5D4037", 10);
        // The flash view fades from alpha 0.6 to 0 in 200 ms to mark the landed hit.
        ObjectAnimator flash = ObjectAnimator.ofFloat(binding.flashView, "alpha", 0.6f, 0f); flash.setDuration(200); flash.start();
        // p2 gets a horizontal TranslateAnimation shake, where p1 gets a rotation.
        p2Stun = 40; shakeFighter();
        if (p2Health <= 0 || p2Power >= 100) finishRound("p1");
    }

    /** A 60 s round: panel and message away, the countdown and the tick (pendingAction) running. */
    public final void startRound() {
        // Cancelling first stops a leftover timer or tick from running alongside the new ones if
        // startRound is called again.
        cancelPendingCallbacks();
        binding.nextRoundPanel.setVisibility(View.GONE); binding.messageText.setVisibility(View.INVISIBLE);
        binding.timerText.setText("60"); p1Move = 0;
        roundRunning = true;
        roundTimer = new LutaCountdownTimer(this); roundTimer.start();
        // The tick is posted once here, with TICK_MS as its delay.
        pendingAction = new LutaRunnable(this, 0); handler.postDelayed(pendingAction, LutaRunnable.TICK_MS);
    }

    public final void finishRound(String winner) {
        // The flag is cleared and the callbacks cancelled before any feedback, so no tick or timer
        // fires during the result display. Any winner string other than p1 or p2 counts as a draw.
        roundRunning = false; cancelPendingCallbacks();
        // The win and draw texts contain VENCEU or EMPATE, so showMessage leaves them on screen
        // instead of scheduling a reset.
        if (winner.equals("p1")) { p1Score++; showMessage("\uD83C\uDFC6 GUERREIRO VENCEU!", "#FFD700"); }
        else if (winner.equals("p2")) { p2Score++; showMessage("\uD83D\uDCA7 RIVAL VENCEU!", "#FFD700"); }
        else showMessage("\u23F1\uFE0F EMPATE!", "#FFFFFF");
        binding.scoreText.setText(p1Score + " - " + p2Score);
        // After 2.5 s the winner is handed to an ActionRunnable in mode 8. This post is not stored
        // in a field, so cancelPendingCallbacks does not remove it, while onDestroy's
        // removeCallbacksAndMessages does.
        handler.postDelayed(new ActionRunnable(this, 8, winner), 2500);
    }

    /**
     * Restores the start state without touching the scores or roundRunning. p2X depends on
     * arenaWidth, so this belongs after arenaWidth is set. The closing updatePositions then draws
     * p2 with translation 0.
     */
    public final void resetMatch() {
        p1X = 30; p2X = arenaWidth - 100;
        p1Health = 100; p2Health = 100; p1Power = 0; p2Power = 0; p1Stun = 0; p2Stun = 0;
        p1Guarding = false; p2Guarding = false; p1Attacking = false; p2Attacking = false; p1Facing = 1; p2Facing = -1;
        binding.p1HealthBar.setProgress(100); binding.p2HealthBar.setProgress(100);
        binding.p1PowerBar.setProgress(0); binding.p2PowerBar.setProgress(0);
        binding.p1MudOverlay.setAlpha(0f); binding.p2MudOverlay.setAlpha(0f); updatePositions();
    }

    public final void showMessage(String txt, String hexColor) {
        // Dropping the older pending reset first gives a new message its own full 1200 ms instead
        // of letting an earlier timer hide it. clearAnimation stops any fade still running on the
        // text.
        if (messageResetTask != null) handler.removeCallbacks(messageResetTask);
        binding.messageText.clearAnimation(); binding.messageText.setText(txt); binding.messageText.setTextColor(Color.parseColor(hexColor)); binding.messageText.setVisibility(View.VISIBLE); binding.messageText.setAlpha(1f);
        if (!txt.contains("VENCEU") && !txt.contains("EMPATE")) handler.postDelayed(messageResetTask = new LutaTask(this, 1), 1200);
    }

    /**
     * Adds count views to the arena, each 8 to 19 px square, placed x-15..x+14 and y-10..y+9. Each
     * drifts and fades over 1 s. endX falls in -6..6 and endY in 3..13, both scaled by 6, so a
     * particle moves up to 36 px sideways and 18 to 78 px upward.
     */
    public final void spawnParticles(float x, float y, String color, int count) {
        for (int i = 0; i < count; i++) {
            View particle = new View(this); int size = 8 + Random.Default.nextInt(12);
            particle.setLayoutParams(new FrameLayout.LayoutParams(size, size)); particle.setBackgroundColor(Color.parseColor(color)); particle.setAlpha(0.9f);
            particle.setX(x + Random.Default.nextInt(30) - 15); particle.setY(y + Random.Default.nextInt(20) - 10); binding.arenaLayout.addView(particle);
            float endX = (Random.Default.nextFloat() - 0.5f) * 12; float endY = 3 + Random.Default.nextFloat() * 10;
            ObjectAnimator driftX = ObjectAnimator.ofFloat(particle, "translationX", 0, endX*6); ObjectAnimator driftY = ObjectAnimator.ofFloat(particle, "translationY", 0, -endY*6);
            ObjectAnimator fade = ObjectAnimator.ofFloat(particle, "alpha", 0.9f, 0f);
            driftX.setDuration(1000); driftY.setDuration(1000); fade.setDuration(1000); driftX.start(); driftY.start(); fade.start();
            // One delayed ActionRunnable in mode 7 is posted per particle at the 1000 ms animation
            // end. It is not tracked in a field, so only onDestroy's removeCallbacksAndMessages
            // clears it.
            handler.postDelayed(new ActionRunnable(particle, 7, this), 1000);
        }
    }

    /**
     * Rotates any view through -12 to 12 degrees and back to 0 in 500 ms. Ending at 0 means
     * repeated hits leave no tilt.
     */
    public static void shakeView(View view) {
        ObjectAnimator o = ObjectAnimator.ofFloat(view, "rotation", 0, -12, 12, -6, 6, 0);
        o.setDuration(500); o.start();
    }

    /**
     * Moves p2 8 px right and back. Each pass lasts 80 ms, and repeatCount 4 with repeat mode 2
     * (reverse) gives five passes, about 400 ms in total.
     */
    public final void shakeFighter() {
        Animation a = new TranslateAnimation(0, 8, 0, 0);
        a.setDuration(80); a.setRepeatCount(4); a.setRepeatMode(2); binding.p2Fighter.startAnimation(a);
    }

    /* Lifecycle & Handlers */
    @Override public final void onDestroy() { super.onDestroy(); roundRunning = false; cancelPendingCallbacks(); handler.removeCallbacksAndMessages(null); }
    /**
     * The shared teardown for startRound, finishRound and onDestroy. It cancels the countdown,
     * removes the tick, effect and message-reset posts, nulls each handle and clears the busy and
     * lock flags. Calling it again does nothing more, since each handle is null-checked first.
     */
    public final void cancelPendingCallbacks() {
        if (roundTimer != null) roundTimer.cancel(); roundTimer = null;
        if (pendingAction != null) handler.removeCallbacks(pendingAction); pendingAction = null;
        if (pendingEffect != null) handler.removeCallbacks(pendingEffect); pendingEffect = null;
        // Removing the pending reset leaves the current message visible. finishRound calls this
        // before showing its result, so the result text is not hidden by an older reset.
        if (messageResetTask != null) handler.removeCallbacks(messageResetTask); messageResetTask = null;
        isBusy = false; isLocked = false;
    }
}
