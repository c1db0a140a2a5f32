/*
 * Drives the fight screen under Robolectric by moving the main looper's clock forward instead of
 * waiting in real time. launch() keeps the activity's controller so the @After method can pause,
 * stop and destroy it, and idle() and idleUntil() advance time in 20 ms steps while the round's
 * countdown, the rival's moves and the animations run. The tests read the activity's fields
 * (positions, power, health, flags) to choose the moment to act, then check what the binding's
 * views show. The third test calls the countdown's onFinish and the round methods directly rather
 * than waiting out a full round.
 */
package com.example.guiasalvaterra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.LutaBinding;
import unnamed.LutaClickListener;
import unnamed.LutaCountdownTimer;

/** Luta on the main looper's clock: the round, the attacks both ways, the end and the next round. */
@RunWith(RobolectricTestRunner.class)
public class LutaActivityTest {

    /**
     * Set only by launch(); stays null in a test that never launches, which is why close() checks
     * it.
     */
    private ActivityController<LutaActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private LutaActivity launch() {
        // setup() takes the activity through create, start and resume; the following 100 ms let
        // the first posted tasks and frames run before any assertion.
        controller = Robolectric.buildActivity(LutaActivity.class).setup();
        idle(100);
        return controller.get();
    }

    /** By the clock: animation frames may move it on by more than the step asked for. */
    private static void idle(long millis) {
        // The loop measures the deadline on the looper clock rather than counting steps, so an
        // overshoot still ends on time: idle(1050) runs 52 steps of 20 ms and then one of 10 ms,
        // or fewer if frames jump ahead.
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, end - SystemClock.uptimeMillis())));
        }
    }

    private static void idleUntil(BooleanSupplier condition, long maxMillis) {
        // Unlike idle(), this counts steps and not clock time, and the final assertion fails the
        // test with the limit in its message if the condition never held.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("not reached in " + maxMillis + " ms", condition.getAsBoolean());
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** Waits until the rival stands open within a punch of the player, who may strike. */
    private static void rivalWithinReach(LutaActivity a) {
        // Punching only lands when the rival is within PUNCH_REACH, is not guarding, the player is
        // not stunned and no other action is running; acting earlier could miss and break the
        // expected bar values.
        idleUntil(() -> Math.abs(a.p2X - a.p1X) <= LutaClickListener.PUNCH_REACH && !a.p2Guarding
                && a.p1Stun == 0 && !a.isBusy, 10000);
    }

    @Test
    public void aRoundStartsWithTheCountdownAndThePlayersPunchMuddiesTheRival() {
        LutaActivity a = launch();
        LutaBinding b = a.binding;
        int arenaViews = b.arenaLayout.getChildCount();
        assertTrue(a.roundRunning);
        assertEquals("60", text(b.timerText));
        assertEquals("Rodada: 1", text(b.roundText));
        idle(1000);
        assertEquals("59", text(b.timerText));

        rivalWithinReach(a);
        b.punchButton.performClick();
        // One landed punch leaves the rival's power bar at 20 and health bar at 90.
        assertEquals(20, b.p2PowerBar.getProgress());
        assertEquals(90, b.p2HealthBar.getProgress());
        assertEquals("\uD83D\uDCA7 Você sujou o rival!", text(b.messageText));
        // At least ten mud particle views are added to the arena for a single hit.
        assertTrue(b.arenaLayout.getChildCount() >= arenaViews + 10);
        // The mud particles leave the arena after their second.
        idle(1050);
        assertEquals(arenaViews, b.arenaLayout.getChildCount());
    }

    @Test
    public void theRivalsHitsMuddyThePlayerAndTheRoundEndsWithThePanelForRoundTwo() {
        LutaActivity a = launch();
        LutaBinding b = a.binding;
        // Waits for the rival's first hit, which leaves the player at 25 power and 85 health.
        idleUntil(() -> a.p1Power > 0, 10000);
        assertEquals(25, b.p1PowerBar.getProgress());
        assertEquals(85, b.p1HealthBar.getProgress());
        assertEquals("\uD83D\uDCA7 Rival sujou você!", text(b.messageText));

        idleUntil(() -> !a.roundRunning, 20000);
        assertEquals(100, b.p1PowerBar.getProgress());
        assertEquals("\uD83D\uDCA7 RIVAL VENCEU!", text(b.messageText));
        assertEquals("0 - 1", text(b.scoreText));
        // Right after the round ends the next-round panel is still hidden; it appears within the
        // following 2.6 s.
        assertEquals(View.GONE, b.nextRoundPanel.getVisibility());

        idle(2600);
        assertEquals(View.VISIBLE, b.nextRoundPanel.getVisibility());
        assertEquals("\uD83C\uDF34 Rodada 2 \uD83C\uDF34", text(b.bannerText));
        assertEquals("Rival venceu! Tente de novo!", text(b.resultText));
        assertEquals("Rodada: 2", text(b.roundText));
        assertEquals("PRÓXIMA RODADA", text(b.nextRoundButton));

        b.nextRoundButton.performClick();
        assertTrue(a.roundRunning);
        assertEquals(View.GONE, b.nextRoundPanel.getVisibility());
        assertEquals("60", text(b.timerText));
        assertEquals(0, b.p1PowerBar.getProgress());
        idle(1000);
        assertEquals("59", text(b.timerText));
    }

    @Test
    public void theTimeLimitGoesToTheCleanerFighterAndEmptyHealthEndsTheRound() {
        LutaActivity a = launch();
        LutaBinding b = a.binding;
        a.p1Power = 30;
        a.p2Power = 60;
        // A fresh timer's onFinish ends the round without waiting 60 s; the fighter with less
        // power (mud) wins, so player 30 against rival 60 gives the player the round.
        new LutaCountdownTimer(a).onFinish();
        assertFalse(a.roundRunning);
        assertEquals("\uD83C\uDFC6 GUERREIRO VENCEU!", text(b.messageText));
        assertEquals("1 - 0", text(b.scoreText));

        a.startRound();
        a.p1Power = 40;
        a.p2Power = 40;
        new LutaCountdownTimer(a).onFinish();
        // Equal power is a draw and leaves the score untouched at 1 - 0.
        assertEquals("\u23F1\uFE0F EMPATE!", text(b.messageText));
        assertEquals("1 - 0", text(b.scoreText));

        a.resetMatch();
        a.startRound();
        rivalWithinReach(a);
        // Health 5 is below one punch's 10 points, so the hit takes it past zero, the bar shows 0
        // and the round ends on health before the timer.
        a.p2Health = 5;
        b.punchButton.performClick();
        assertFalse(a.roundRunning);
        assertEquals(0, b.p2HealthBar.getProgress());
        assertEquals("\uD83C\uDFC6 GUERREIRO VENCEU!", text(b.messageText));
        assertEquals("2 - 0", text(b.scoreText));
    }
}
