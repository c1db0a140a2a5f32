/*
 * Drives MainActivity under Robolectric. It covers the home screen with the portal replacement
 * stopped and running, the portal fetch methods called directly, the intents each menu button
 * starts, the first-run tutorial, the battery prompt and the notification permission round trip.
 * Download threads run in real time while the test steps the main looper by hand. Every uncaught
 * thread error is collected, and the tests assert that none occurred. Shared preference flags
 * decide which one-time prompts a test sees.
 */
package com.example.guiasalvaterra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

import stubs.server.StubServers;
import unnamed.MainBinding;

/** The home screen, with the portal replacement (stubs.server.StubServers) running or stopped. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Worker threads append to this list while the test thread reads it, which a copy-on-write
     * list allows.
     */
    private final List<Throwable> threadErrors = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void watchThreads() {
        // Saved so that the After method can restore the JVM-wide default afterwards.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions from threads that have no handler of their own, such as the download
        // threads, instead of losing them.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> threadErrors.add(error));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        // With the portal up, two homes' 8 s slideshows (7 s zooms) could keep the looper busy for ever.
        StubServers.stop();
        // This setting is global, so it is reset to Robolectric's default for the tests that
        // follow.
        ShadowView.setUseRealViewAnimations(false);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Marks the one-time prompts as done, so a test sees only what it is about. */
    private static void skipFirstRunPrompts() {
        // commit writes synchronously, so the activity built next reads the flags.
        context().getSharedPreferences("tutorial_prefs", 0).edit().putBoolean("onboarding_completo", true).commit();
        context().getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit();
    }

    private static void idle(long millis) {
        // Steps the clock in 100 ms slices, so posted work and animations run in order. For
        // example, 250 ms runs three steps, which is 300 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // Only visible text views are collected, including those with empty text.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(MainActivity activity) {
        List<String> out = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static TextView findText(MainActivity activity, String prefix) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the prefix, ignoring case. The double
        // cast satisfies its ArrayList parameter.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList) found, prefix, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Skips hidden views and keeps only texts that really start with the prefix.
            if (view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static void tap(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch goes at the view's centre in window coordinates. It is dispatched to the decor
        // view, so it reaches whatever is drawn on top at that point.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press, short enough to count as a click.
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    @Test
    public void withThePortalDownTheHomeStillOpens() throws Exception {
        // Takes over a server another sandbox may have left running, then stops it.
        StubServers.start();
        StubServers.stop();
        skipFirstRunPrompts();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both download threads give up on their own; the home stays up and keeps working.
        Thread.sleep(1500);
        // Then four seconds of looper time run whatever the threads posted back.
        idle(4000);
        assertTrue(threadErrors.toString(), threadErrors.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertTrue(texts(activity).contains("Praias"));
        assertTrue(activity.announcements.isEmpty());
        // The ad image falls back to the same drawable resource that the missing-photo
        // announcement shows later.
        assertEquals(0x7f080102, shadowOf(activity.binding.adImage.getDrawable()).getCreatedFromResId());
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // Throws ClassCastException if the view holds anything other than a bitmap drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void homeShowsThePortalsPhotosAndAnnouncementsAndRotatesThem() throws Exception {
        StubServers.start();
        // Robolectric's stand-in for view animations moves the clock to the zoom's end (7 s) at once, which would
        // rotate the announcements before the first is read.
        ShadowView.setUseRealViewAnimations(true);
        skipFirstRunPrompts();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding binding = activity.binding;
        // Real threads download; the main looper runs what they post without moving the clock.
        for (int i = 0; i < 300 && (activity.backgroundImages.size() < 3 || activity.announcements.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long shownAt = android.os.SystemClock.uptimeMillis();
        // Colors are compared as ARGB ints read from the first pixel of the bitmap shown.
        assertEquals(0xFF0277BD, shown(binding.backgroundImage).getPixel(0, 0));
        assertEquals("Anuncie aqui", binding.adTitle.getText().toString());
        assertEquals("Seu negócio visto por quem visita a cidade.", binding.adText.getText().toString());
        assertEquals(0xFFF9A825, shown(binding.adImage).getPixel(0, 0));

        // Advances at most 10 s of looper time, stopping once the background has changed.
        for (int i = 0; i < 100 && shown(binding.backgroundImage).getPixel(0, 0) == 0xFF0277BD; i++) {
            idle(100);
        }
        assertEquals(0xFF2E7D32, shown(binding.backgroundImage).getPixel(0, 0));
        // (Robolectric moves the clock past the 7 s zoom in one step, so the exact moment is not read.)
        assertTrue(android.os.SystemClock.uptimeMillis() - shownAt >= 8000);
        idle(1000);
        // One second later the new background is fully opaque.
        assertEquals(1.0f, binding.backgroundImage.getAlpha(), 0.01f);

        // The rotation reaches the announcement whose image the portal does not have: the placeholder shows.
        for (int i = 0; i < 300 && !binding.adTitle.getText().toString().equals("Pousada sem foto"); i++) {
            idle(100);
        }
        assertEquals("Pousada sem foto", binding.adTitle.getText().toString());
        assertEquals(0x7f080102, shadowOf(binding.adImage.getDrawable()).getCreatedFromResId());
        assertTrue(threadErrors.toString(), threadErrors.isEmpty());
    }

    @Test
    public void portalFetchesReturnItsEntriesOverHttps() {
        StubServers.start();
        List<String> titles = new ArrayList<>();
        // A static call, so it runs on the test thread with no activity.
        for (Object ad : MainActivity.fetchAnnouncements()) {
            titles.add(((Anuncio) ad).getTitulo());
        }
        assertEquals(Arrays.asList("Anuncie aqui", "Restaurante de exemplo", "Pousada sem foto"), titles);
        Anuncio second = (Anuncio) MainActivity.fetchAnnouncements().get(1);
        // Compared with Anuncio's equals, field by field as constructed.
        assertEquals(new Anuncio("Restaurante de exemplo", "Peixe fresco todos os dias.", "/img/anuncio-2.png",
                "5591900000002", "Reservar mesa", true), second);
        // The paths come back exactly as served, whether relative, absolute or starting with a
        // slash. get() without setup builds the activity without creating it.
        assertEquals(Arrays.asList("img/fundo-1.png", "https://portal.example/img/fundo-2.png", "/img/fundo-3.png"),
                Robolectric.buildActivity(MainActivity.class).get().fetchBackgroundImages());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        skipFirstRunPrompts();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] lists = {
                {activity.binding.firstButton, "praias"}, {activity.binding.secondButton, "hospedagem"},
                {activity.binding.thirdButton, "turismo"}, {activity.binding.fourthButton, "saude"}};
        for (Object[] row : lists) {
            ((View) row[0]).performClick();
            // getNextStartedActivity removes the oldest recorded intent, so each click is checked
            // against its own intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ListaActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(row[1], started.getStringExtra("categoria"));
        }
        Object[][] news = {
                {activity.binding.sixthButton, "https://portal.example/?aba=noticias"},
                {activity.binding.eleventhButton, "https://portal.example/?aba=eventos"}};
        for (Object[] row : news) {
            ((View) row[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoticiasActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(row[1], started.getStringExtra("url"));
        }
        // performLongClick returns true only when the long click was handled.
        assertTrue(activity.binding.secondButton.performLongClick());
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticiasActivity.class.getName(), portal.getComponent().getClassName());
        assertNull(portal.getStringExtra("url"));
        Object[][] screens = {
                {activity.binding.floatingButton, "ui.feed.FeedActivity"}, {activity.binding.fifthButton, "HistoriaActivity"},
                {activity.binding.seventhButton, "CadastroAnuncioActivity"}, {activity.binding.ninthButton, "DancaActivity"},
                {activity.binding.tenthButton, "LutaActivity"}};
        for (Object[] row : screens) {
            ((View) row[0]).performClick();
            assertEquals("com.example.guiasalvaterra." + row[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tutorialStepsToConcluirAndDoesNotReturn() {
        context().getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit();
        // Only the battery prompt is skipped, so the tutorial shows.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // One and a half seconds of looper time pass before the first tutorial page is checked.
        idle(1500);
        assertNotNull(findText(activity, "✨ Tela 1 de 5"));
        for (int step = 2; step <= 5; step++) {
            // A touch where the button is drawn (the floating button, grown by now, sits under it).
            tap(activity, findText(activity, "Próximo"));
            assertNotNull(findText(activity, "✨ Tela " + step + " de 5"));
        }
        // The last page has no Próximo button.
        assertNull(findText(activity, "Próximo"));
        findText(activity, "Concluir").performClick();
        assertNull(findText(activity, "✨ Tela"));
        // Finishing the tutorial is stored, which keeps it from showing again.
        assertTrue(context().getSharedPreferences("tutorial_prefs", 0).getBoolean("onboarding_completo", false));

        controller.pause().stop().destroy();
        // A fresh instance reads the stored flag.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertNull(findText(again, "✨ Tela"));
    }

    @Test
    public void tutorialPularEndsIt() {
        context().getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        findText(activity, "Pular").performClick();
        assertNull(findText(activity, "✨ Tela"));
        assertTrue(context().getSharedPreferences("tutorial_prefs", 0).getBoolean("onboarding_completo", false));
    }

    @Test
    public void batteryPromptShowsOnceAndOpensTheSystemRequest() {
        context().getSharedPreferences("tutorial_prefs", 0).edit().putBoolean("onboarding_completo", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Drops intents from startup, so the next intent is the one the button sends.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The data is "package:" followed by the app's own package name.
        assertEquals("package:" + activity.getPackageName(), request.getDataString());

        // Cleared, so a null result below means the second launch showed no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationPermissionRequestReachesAndroidAndItsAnswerComesBack() {
        skipFirstRunPrompts();
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        // 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        boolean answered = false;
        // The answer can only be seen through the activity's log under the tag MainActivity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            answered |= item.msg.contains("concedida: true");
        }
        assertTrue(answered);
    }
}
