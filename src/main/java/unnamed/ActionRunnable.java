/*
 * Runs one of several screen updates chosen by kind. The constructor stores an integer kind and
 * two untyped operands. run switches on kind, casts the operands to the types that branch expects,
 * and reads the activity's binding, which throws an uninitialized-property exception if it is
 * still null. The branches flash the dance screen by grade, detach a view from the fight arena,
 * advance the fight round and show its result panel, install a loaded list of background images
 * with a slideshow, or swap in one background bitmap with a fade.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.example.guiasalvaterra.DancaActivity;
import com.example.guiasalvaterra.LutaActivity;
import com.example.guiasalvaterra.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run; any value other than 4, 7, 8, 9 or 10 makes run do nothing.
     */
    public final int kind;
    /**
     * Operand roles depend on kind: the activity is first for kinds 4, 8 and 10, but second for
     * kinds 7 and 9.
     */
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, kind, second.
     */
    public ActionRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Each kind reads its two operands from first and second.
    @Override
    public final void run() {
        // Each case casts its operands directly, so a kind paired with operands of the wrong types
        // throws ClassCastException.
        switch (kind) {
            case 4:
                DancaActivity dancaActivity = (DancaActivity) this.first;
                String grade = (String) this.second;
                // Example: grade "perfect" picks the first color, "good" the second, and any other
                // string picks the third; a null grade throws NullPointerException here, outside
                // the try.
                String color = grade.equals("perfect") ? "#FFD700" : grade.equals("good") ? "#81C784" : "#EF5350";
                // Errors from the binding check, color parsing and animation, including the
                // uninitialized-binding exception, are caught and printed, so they never leave
                // run.
                try {
                    DancaBinding dancaBinding = dancaActivity.binding;
                    if (dancaBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout root = (ConstraintLayout) dancaBinding.root;
                    // Animates the root background from the grade color back to the fixed end
                    // color over 150 ms, giving a brief flash.
                    ObjectAnimator animator = ObjectAnimator.ofArgb(root, "backgroundColor", new int[]{Color.parseColor(color), Color.parseColor("#0D0D0D")});
                    animator.setDuration(150L);
                    animator.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                View view = (View) this.first;
                LutaActivity lutaActivity = (LutaActivity) this.second;
                int defaultState = LutaActivity.IDLE;
                // Removes the view only while it is still attached, so a view that is already
                // detached is ignored and a repeated run does nothing.
                if (view.getParent() != null) {
                    LutaBinding lutaBinding = lutaActivity.binding;
                    if (lutaBinding != null) {
                        lutaBinding.arenaLayout.removeView(view);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 8:
                LutaActivity fightActivity = (LutaActivity) this.first;
                String winner = (String) this.second;
                // Increments difficultyLevel before any text is set; for example, level 2 becomes
                // 3 and the round label shows 3.
                int round = fightActivity.difficultyLevel + 1;
                fightActivity.difficultyLevel = round;
                LutaBinding roundBinding = fightActivity.binding;
                if (roundBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                roundBinding.roundText.setText("Rodada: " + round);
                // resetMatch runs between the round label and the banner, and the banner rereads
                // difficultyLevel rather than using round.
                fightActivity.resetMatch();
                LutaBinding bannerBinding = fightActivity.binding;
                if (bannerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                bannerBinding.bannerText.setText("🌴 Rodada " + fightActivity.difficultyLevel + " 🌴");
                LutaBinding resultBinding = fightActivity.binding;
                if (resultBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Winner "p1" and winner "p2" each get their own message; any other value shows
                // the draw message.
                resultBinding.resultText.setText(winner.equals("p1") ? "Você venceu! Próxima rodada?" : winner.equals("p2") ? "Rival venceu! Tente de novo!" : "Empate! Vamos lá!");
                LutaBinding buttonBinding = fightActivity.binding;
                if (buttonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                buttonBinding.nextRoundButton.setText("PRÓXIMA RODADA");
                LutaBinding panelBinding = fightActivity.binding;
                if (panelBinding != null) {
                    // 0 is View.VISIBLE; the panel is revealed last, after all of its texts are
                    // set.
                    panelBinding.nextRoundPanel.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 9:
                ArrayList arrayList = (ArrayList) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                int initialIndex = MainActivity.INITIAL_INDEX;
                // An empty list leaves the current images, slideshow and index unchanged.
                if (!arrayList.isEmpty()) {
                    mainActivity.backgroundImages = arrayList;
                    Handler mainHandler = mainActivity.mainHandler;
                    LoopTask runnable = mainActivity.slideshowRunnable;
                    // Cancels any pending slideshow step before the index is reset, so the old
                    // loop cannot advance the new list.
                    if (runnable != null) {
                        mainHandler.removeCallbacks(runnable);
                    }
                    mainActivity.pageIndex = 0;
                    MainBinding mainBinding = mainActivity.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The list is non-empty here, so get(0) cannot fail, and the first image shows
                    // at once.
                    mainBinding.backgroundImage.setImageBitmap((Bitmap) mainActivity.backgroundImages.get(0));
                    mainActivity.startBackgroundZoom();
                    // A single image gets no slideshow; with two or more, a new LoopTask is
                    // scheduled after slideDelayMs.
                    if (mainActivity.backgroundImages.size() > 1) {
                        mainActivity.slideshowRunnable = new LoopTask(mainActivity, 0);
                        mainHandler.postDelayed(mainActivity.slideshowRunnable, mainActivity.slideDelayMs);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                MainActivity mainScreen = (MainActivity) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                MainBinding imageBinding = mainScreen.binding;
                if (imageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                imageBinding.backgroundImage.setImageBitmap(bitmap);
                mainScreen.startBackgroundZoom();
                // startBackgroundZoom leaves the image opaque; it starts clear so the fade below shows.
                imageBinding.backgroundImage.setAlpha(0.0f);
                MainBinding fadeBinding = mainScreen.binding;
                if (fadeBinding != null) {
                    // Fades the new image in over 800 ms, starting from the alpha of 0 set just
                    // above.
                    fadeBinding.backgroundImage.animate().alpha(1.0f).setDuration(800L).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
