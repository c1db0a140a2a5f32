package com.example.guiasalvaterra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import stubs.server.StubServers;

/**
 * The start command (README, "Start"): does the host's part of starting the app, with Robolectric as the host.
 * Starts the server replacement; Robolectric boots MyApplication; then one activity (-Dactivity, default
 * MainActivity; names without a package are taken from com.example.guiasalvaterra) with string extras
 * (-Dextras=key=value,...), runs the main looper for -Dseconds (default 5), writes the screen to
 * target/screen-&lt;Activity&gt;.png and prints the texts on screen. Not a test: its name is outside surefire's
 * default pattern, so only {@code -Dtest=AppLauncher} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServers.start();
        String name = System.getProperty("activity", "MainActivity");
        Class<?> type;
        try {
            type = Class.forName("com.example.guiasalvaterra." + name);
        } catch (ClassNotFoundException notInApp) {
            type = Class.forName(name);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.example.guiasalvaterra", type.getName());
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // View animations run frame by frame (Robolectric's stand-in moves the clock to their end), so the clock
        // keeps pace with the worker threads.
        ShadowView.setUseRealViewAnimations(true);
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // Worker threads run in real time, posted work and animations on the main looper's clock: both move on.
        long seconds = Long.getLong("seconds", 5);
        for (long t = 0; t < seconds * 1000; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("-- dialog --\n");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : "") + ", screen: "
                + png.getAbsolutePath() + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
