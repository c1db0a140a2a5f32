/*
 * Tests the dance game in two ways. The first launches DancaActivity with its own game thread and
 * waits in real time and looper time until the thread's frames show the expected result. The
 * second builds a bare DanceGameView with no thread, and the test calls tapLane and update itself
 * to check scoring. The shadowed SurfaceView posts into a FrameHolder that keeps the last canvas.
 * LEGACY graphics mode records the text and rects drawn on that canvas, so the tests can read them
 * back. Reads of notes and floatingTexts happen while holding the notes list's monitor.
 */
package com.example.guiasalvaterra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import unnamed.DancaBinding;
import unnamed.FloatingText;
import unnamed.Note;

/**
 * Dança with its real game thread: the SurfaceView gets a valid surface whose frames are kept
 * (Robolectric's own has none), so what the loop draws can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = DancaActivityTest.LiveSurfaceView.class)
public class DancaActivityTest {

    /** A SurfaceView whose holder has a valid surface and keeps the last posted frame. */
    @Implements(SurfaceView.class)
    public static class LiveSurfaceView extends ShadowSurfaceView {
        @RealObject private SurfaceView view;
        /**
         * Created on the first call and then reused, so each getHolder call on a view returns the
         * same holder. frameShows casts it to FrameHolder and reads lastFrame from it.
         */
        private FrameHolder frames;

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            if (frames == null) frames = new FrameHolder();
            return frames;
        }
    }

    public static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * One surface is shared by every holder. The game only needs a valid surface to start
         * locking canvases.
         */
        private static final Surface SURFACE = new Surface(new SurfaceTexture(false));
        /**
         * Written by the game thread when it posts a frame, and read by the test thread. volatile
         * makes the latest write visible to the reader.
         */
        volatile Canvas lastFrame;

        @Override public Surface getSurface() { return SURFACE; }
        /**
         * A fresh canvas per frame, so lastFrame's history holds only the last posted frame's
         * drawing.
         */
        @Override public Canvas lockCanvas() { return new Canvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { lastFrame = canvas; }
    }

    /**
     * Kept so close can run the launched activity through pause, stop and destroy after each test.
     */
    private ActivityController<DancaActivity> controller;

    @After
    public void close() {
        // Null in the board tests, which never launch an activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    private DancaActivity launch(boolean microphone) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted only when asked for. Without the grant the activity asks for the permission, as
        // the denied-microphone test checks.
        if (microphone) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports the same fixed duration with no preparation delay, so the
        // player starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4444, 0));
        controller = Robolectric.buildActivity(DancaActivity.class).setup();
        return controller.get();
    }

    /** Real time for the game thread, looper time for the UI, in 20 ms steps. */
    private static void waitFor(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        boolean met = false;
        // The condition is checked before each 20 ms step, and met keeps the last result. The loop
        // ends as soon as the condition holds; for example, a 3000 ms limit allows up to 150
        // steps.
        for (long t = 0; t < maxMillis && !(met = condition.getAsBoolean()); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs UI work posted during the last step, so the assertions that follow see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in " + maxMillis + " ms", met);
    }

    private static float hitLine(DanceGameView view) {
        // For example, a height of 1000 puts the hit line at 820.
        return view.height * 0.82f;
    }

    /** Taps the lane of a note inside the perfect window, holding the game still while judging. */
    private static boolean tapNoteAtHitLine(DancaBinding binding) {
        DanceGameView view = binding.gameView;
        View[] buttons = {binding.firstControl, binding.secondControl, binding.thirdControl, binding.fourthControl};
        synchronized (view.notes) {
            for (Note note : view.notes) {
                // Only a note that is neither hit nor missed and lies within 30 px of the line
                // counts.
                if (!note.hit && !note.missed && Math.abs(note.y - hitLine(view)) < 30f) {
                    // The click happens inside the lock, so the note cannot move between the check
                    // and the judgement.
                    buttons[note.lane].performClick();
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean frameShows(DanceGameView view, String text) {
        Canvas frame = ((FrameHolder) view.getHolder()).lastFrame;
        // Null until the game thread posts its first frame.
        if (frame == null) return false;
        // Only possible because the class runs in LEGACY graphics mode, where the canvas shadow
        // keeps a text history.
        ShadowLegacyCanvas canvas = Shadow.extract(frame);
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            if (canvas.getDrawnTextEvent(i).text.equals(text)) return true;
        }
        return false;
    }

    private static boolean hasText(DanceGameView view, String text) {
        synchronized (view.notes) {
            for (FloatingText ft : view.floatingTexts) if (ft.text.equals(text)) return true;
        }
        return false;
    }

    @Test
    public void showsTheLanesNotesFallAndTheMusicFeedsTheWaves() throws Exception {
        DancaActivity activity = launch(true);
        DanceGameView view = activity.binding.gameView;
        // With the permission granted, the music plays and the game follows the audio.
        assertTrue(activity.audio.mediaPlayer.isPlaying());
        assertTrue(view.getUseAudioSync());

        // The first note moving below the top shows that the loop has run frames. Only after that
        // is the last frame worth reading.
        waitFor(() -> { synchronized (view.notes) { return !view.notes.isEmpty() && view.notes.get(0).y > 0f; } }, 3000);
        ShadowLegacyCanvas frame = Shadow.extract(((FrameHolder) view.getHolder()).lastFrame);
        for (int lane = 0; lane < 4; lane++) {
            boolean drawn = false;
            for (int i = 0; i < frame.getRectPaintHistoryCount(); i++) {
                ShadowCanvas.RectPaintHistoryEvent rect = frame.getDrawnRect(i);
                // A lane counts as drawn when some rect starts at lane × laneWidth + 8 and reaches
                // the bottom of the view. For example, with a lane width of 100, lane 2 starts at
                // 208.
                drawn |= rect.left == lane * view.laneWidth + 8f && rect.bottom == view.height;
            }
            assertTrue("lane " + lane + " drawn", drawn);
        }

        ShadowVisualizer visualizer = Shadow.extract(activity.audio.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            // Every FFT byte is set to 100, so the captured spectrum is never empty.
            @Override public int getFft(byte[] fft) { Arrays.fill(fft, (byte) 100); return Visualizer.SUCCESS; }
        });
        // The capture is delivered before the next line, so levels and pulse can be checked right
        // away.
        visualizer.triggerDataCapture();
        assertTrue(view.levels[0] > 0f);
        assertTrue(view.pulse > 0f);
    }

    @Test
    public void aTapOnTheHitLineScoresAndAMissResetsTheStreak() throws Exception {
        DancaActivity activity = launch(true);
        DancaBinding binding = activity.binding;
        waitFor(() -> tapNoteAtHitLine(binding), 4000);
        waitFor(() -> frameShows(binding.gameView, "PERFEITO!"), 1000);
        assertEquals("Pontos: 10", binding.scoreText.getText().toString());
        assertEquals("Sequência: 1", binding.streakText.getText().toString());
        // One perfect hit gives 10 points, a streak of 1 and a combo of 15, which the bar shows as
        // 15.
        assertEquals(15, binding.progressBar.getProgress());

        // A tap in a lane with nothing near the line.
        synchronized (binding.gameView.notes) {
            boolean[] busy = new boolean[4];
            // A lane is busy when any note in it lies within 150 px of the line.
            for (Note note : binding.gameView.notes) busy[note.lane] |= Math.abs(note.y - hitLine(binding.gameView)) < 150f;
            // Picks lane 0 if it is free, otherwise lane 1, and otherwise lane 2 without checking
            // it.
            int lane = busy[0] ? (busy[1] ? 2 : 1) : 0;
            (lane == 0 ? binding.firstControl : lane == 1 ? binding.secondControl : binding.thirdControl).performClick();
        }
        waitFor(() -> frameShows(binding.gameView, "ERROU"), 1000);
        assertEquals("Sequência: 0", binding.streakText.getText().toString());
        // A miss resets the streak but takes no points away.
        assertEquals("Pontos: 10", binding.scoreText.getText().toString());
    }

    @Test
    public void aFullComboStartsModoCarimbo() throws Exception {
        DancaActivity activity = launch(true);
        DancaBinding binding = activity.binding;
        // Each perfect adds 15 combo, so six hits reach 90 and the seventh reaches 105. The combo
        // is capped at 100 and the mode starts.
        for (int hit = 0; hit < 7; hit++) {
            waitFor(() -> tapNoteAtHitLine(binding), 4000);
        }
        assertTrue(binding.gameView.stampMode);
        waitFor(() -> frameShows(binding.gameView, "MODO CARIMBÓ!"), 1000);
        assertEquals(100, binding.progressBar.getProgress());
    }

    @Test
    public void withTheMicrophoneDeniedItRunsWithoutMusic() throws Exception {
        DancaActivity activity = launch(false);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A result of -1 is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertEquals("Sem permissão de áudio. O jogo funcionará sem música.", ShadowToast.getTextOfLatestToast());
        DanceGameView view = activity.binding.gameView;
        // No audio object is built, so the game does not sync to music.
        assertNull(activity.audio);
        assertFalse(view.getUseAudioSync());
        waitFor(() -> { synchronized (view.notes) { return !view.notes.isEmpty() && view.notes.get(0).y > 0f; } }, 3000);
        assertTrue(view.getPlaying());
    }

    // ----- the rules, on a view of its own (no thread: the test plays the frames) -----

    private static DanceGameView board() {
        DanceGameView view = new DanceGameView(RuntimeEnvironment.getApplication(), null);
        // onSizeChanged is called directly so the unattached view gets a 400 × 1000 size, which
        // puts the hit line at 820.
        view.onSizeChanged(400, 1000, 0, 0);
        // Set by hand because no thread or activity starts the game here.
        view.playing = true;
        return view;
    }

    @Test
    public void timingWindowsPointsAndMisses() {
        DanceGameView view = board();
        float line = hitLine(view);
        // 39 px below the line still judges as perfect: 10 points and a combo of 15.
        view.notes.add(new Note(line + 39f, 7f, 0));
        view.tapLane(0);
        assertEquals(10, view.score);
        assertEquals(15, view.combo);
        assertTrue(hasText(view, "PERFEITO!"));

        // 60 px above the line judges as BOM: 5 more points, a streak of 2, and a combo of 15 + 8
        // = 23.
        view.notes.add(new Note(line - 60f, 7f, 1));
        view.tapLane(1);
        assertEquals(15, view.score);
        assertEquals(2, view.streak);
        assertEquals(23, view.combo);
        assertTrue(hasText(view, "BOM!"));

        // 95 px above the line is outside every window. The tap is a miss, the note stays unhit,
        // and the combo drops from 23 to 13.
        Note early = new Note(line - 95f, 7f, 2);
        view.notes.add(early);
        view.tapLane(2);
        assertEquals(15, view.score);
        assertEquals(0, view.streak);
        assertEquals(13, view.combo);
        assertFalse(early.hit);
        assertTrue(hasText(view, "ERROU"));

        // A note that falls past unhit breaks the streak and costs 5 combo.
        view.streak = 3;
        // A note 45 px past the bottom is judged as passed on the next update: the streak goes to
        // 0 and the combo from 13 to 8.
        view.notes.add(new Note(view.height + 45f, 7f, 3));
        view.update();
        assertEquals(0, view.streak);
        assertEquals(8, view.combo);
    }

    @Test
    public void carimboModeDoublesPointsForFiveSecondsThenEmptiesTheCombo() {
        DanceGameView view = board();
        for (int i = 0; i < 7; i++) {
            assertFalse(view.stampMode);
            // Each note sits exactly on the line and the lanes cycle 0 to 3, so every tap is a
            // perfect in a free lane.
            view.notes.add(new Note(hitLine(view), 7f, i % 4));
            view.tapLane(i % 4);
        }
        assertTrue(view.stampMode);
        assertEquals(100, view.combo);
        assertTrue(hasText(view, "MODO CARIMBÓ!"));
        long end = view.stampModeEndMillis - System.currentTimeMillis();
        // The mode ends 5000 ms after it starts. The check allows up to 100 ms to pass between the
        // start and this reading.
        assertTrue(end > 4900 && end <= 5000);

        view.notes.add(new Note(hitLine(view), 7f, 0));
        view.tapLane(0);
        // Seven perfects gave 70 points. One perfect in the mode adds 20 instead of 10, which
        // makes 90.
        assertEquals(90, view.score);

        // Moving the end into the past makes the next update close the mode, and closing it
        // empties the combo.
        view.stampModeEndMillis = System.currentTimeMillis() - 1;
        view.update();
        assertFalse(view.stampMode);
        assertEquals(0, view.combo);
    }
}
