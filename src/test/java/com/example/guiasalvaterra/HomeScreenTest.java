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

import unnamed.ActionRunnable;

/** The home screen with the portal unreachable (no server replacement in this JVM). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final List<Throwable> threadErrors = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void watchThreads() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> threadErrors.add(error));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Marks the one-time prompts as done, so a test sees only what it is about. */
    private static void skipFirstRunPrompts() {
        context().getSharedPreferences("tutorial_prefs", 0).edit().putBoolean("onboarding_completo", true).commit();
        context().getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit();
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void collectTexts(View view, List<String> out) {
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
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList) found, prefix, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
                return (TextView) view;
            }
        }
        return null;
    }

    @Test
    public void withThePortalDownTheHomeStillOpens() throws Exception {
        skipFirstRunPrompts();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both download threads give up on their own; the home stays up and keeps working.
        Thread.sleep(1500);
        idle(4000);
        assertTrue(threadErrors.toString(), threadErrors.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertTrue(texts(activity).contains("Praias"));
        assertTrue(activity.announcements.isEmpty());
    }

    @Test
    public void slideshowShowsTheNextPhotoAfterEightSeconds() {
        skipFirstRunPrompts();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ArrayList photos = new ArrayList();
        photos.add(first);
        photos.add(second);
        // What the background task posts once its photos are downloaded.
        activity.mainHandler.post(new ActionRunnable(photos, 9, activity));
        long shownAt = android.os.SystemClock.uptimeMillis();
        idle(100);
        assertSame(first, ((BitmapDrawable) activity.binding.backgroundImage.getDrawable()).getBitmap());
        for (int i = 0; i < 100 && ((BitmapDrawable) activity.binding.backgroundImage.getDrawable()).getBitmap() == first; i++) {
            idle(100);
        }
        assertSame(second, ((BitmapDrawable) activity.binding.backgroundImage.getDrawable()).getBitmap());
        // (Robolectric moves the clock past the 7 s zoom in one step, so the exact moment is not read.)
        assertTrue(android.os.SystemClock.uptimeMillis() - shownAt >= 8000);
        idle(1000);
        assertEquals(1.0f, activity.binding.backgroundImage.getAlpha(), 0.01f);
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
        assertTrue(activity.binding.secondButton.performLongClick());
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticiasActivity.class.getName(), portal.getComponent().getClassName());
        assertNull(portal.getStringExtra("url"));
        Object[][] screens = {
                {activity.binding.fifthButton, HistoriaActivity.class}, {activity.binding.seventhButton, CadastroAnuncioActivity.class},
                {activity.binding.ninthButton, DancaActivity.class}, {activity.binding.tenthButton, LutaActivity.class},
                {activity.binding.floatingButton, com.example.guiasalvaterra.ui.feed.FeedActivity.class}};
        for (Object[] row : screens) {
            ((View) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tutorialStepsToConcluirAndDoesNotReturn() {
        context().getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(100);
        assertNotNull(findText(activity, "✨ Tela 1 de 5"));
        for (int step = 2; step <= 5; step++) {
            findText(activity, "Próximo").performClick();
            assertNotNull(findText(activity, "✨ Tela " + step + " de 5"));
        }
        assertNull(findText(activity, "Próximo"));
        findText(activity, "Concluir").performClick();
        assertNull(findText(activity, "✨ Tela"));
        assertTrue(context().getSharedPreferences("tutorial_prefs", 0).getBoolean("onboarding_completo", false));

        controller.pause().stop().destroy();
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
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());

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
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            answered |= item.msg.contains("concedida: true");
        }
        assertTrue(answered);
    }
}
