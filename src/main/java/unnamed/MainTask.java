/*
 * Runs the home screen's background and timed jobs, one job per kind. The download kinds do their
 * network and decoding work on the calling thread. They change the activity's lists, cache and
 * views only through posts to mainHandler, so those changes happen on the main thread. Kind 2
 * builds the five-step tutorial and lays a full-screen container over the binding root. Kind 4
 * arms the announcement loop, using deferredRunnable to remember that it already exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.example.guiasalvaterra.Anuncio;
import com.example.guiasalvaterra.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * The home screen's tasks by kind: 0 loads the background photos (worker thread), 1 loads the
 * announcements and their images (worker thread), 2 starts the tutorial, 4 starts the announcement
 * rotation once (3 s after a resume). A failed download leaves the screen as it is.
 */
public final class MainTask implements Runnable {

    public final MainActivity activity;
    /**
     * Only 0, 1, 2 and 4 have a job. Kind 3 and any other value fall to default and do nothing.
     */
    public final int kind;

    public MainTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                try {
                    // Only successful decodes are kept, and a path whose loadBitmap returns null
                    // is skipped. The list can therefore be shorter than the path list, or empty.
                    ArrayList bitmaps = new ArrayList();
                    for (Object path : activity.fetchBackgroundImages()) {
                        Bitmap bitmap = activity.loadBitmap(activity.resolveImageUrl((String) path));
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                    // The bitmaps are handed as one list to an ActionRunnable of kind 9, which
                    // runs on the main thread.
                    activity.mainHandler.post(new ActionRunnable(bitmaps, 9, activity));
                } catch (Throwable error) {
                    Log.e(activity.tag, "Erro ao carregar imagens de fundo: " + error);
                }
                return;
            case 1:
                try {
                    ArrayList loaded = MainActivity.fetchAnnouncements();
                    // Filled here and handed over whole, so the main thread never reads a map
                    // that is still being written.
                    LinkedHashMap images = new LinkedHashMap();
                    for (Object element : loaded) {
                        String imageUrl = activity.resolveImageUrl(((Anuncio) element).getImagem());
                        // Empty URLs are skipped, and a URL shared by several announcements is
                        // downloaded once. Only a successful download is stored, so a failed URL
                        // is tried again at its next use. Example: three ads with images A, A, B
                        // cause two downloads if A succeeds and three if the first A fails.
                        if (imageUrl.length() > 0 && !images.containsKey(imageUrl)) {
                            Bitmap bitmap = activity.loadBitmap(imageUrl);
                            if (bitmap != null) {
                                images.put(imageUrl, bitmap);
                            }
                        }
                    }
                    // The cache is merged before the list is replaced, so showCurrentAnnouncement
                    // can already find the new bitmaps in imageCache. The index is reset to 0 so a
                    // position from the old list is not used against the new one.
                    activity.mainHandler.post(() -> {
                        activity.imageCache.putAll(images);
                        activity.announcements.clear();
                        activity.announcements.addAll(loaded);
                        activity.currentAdIndex = 0;
                        activity.showCurrentAnnouncement();
                    });
                } catch (Throwable error) {
                    Log.e(activity.tag, "Erro ao carregar anúncios: " + error);
                }
                return;
            case 2:
                showTutorial(activity);
                return;
            case 4:
                // Created once; later resumes re-post the same loop from onResume.
                if (activity.deferredRunnable == null) {
                    activity.deferredRunnable = new LoopTask(activity, 1);
                    activity.mainHandler.postDelayed(activity.deferredRunnable, LoopTask.AD_ROTATION_MS);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Adds views to the root, so it must run on the main thread. It builds the steps, gives them
     * to a TutorialOverlay together with a covering container, and then shows the current step.
     */
    private static void showTutorial(MainActivity activity) {
        MainBinding binding = activity.binding;
        // Reading binding before the activity has set it throws
        // UninitializedPropertyAccessException. The throw null below is unreachable, because that
        // call always throws.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ArrayList steps = new ArrayList();
        steps.add(new TutorialStep(Arrays.asList(binding.firstButton, binding.secondButton, binding.thirdButton, binding.fourthButton), 1, 5,
                "Praias, hospedagem, pontos turísticos e saúde: toque num botão para ver a lista.", "Guia da cidade", true));
        steps.add(new TutorialStep(Arrays.asList(binding.fifthButton, binding.sixthButton, binding.eleventhButton), 2, 5,
                "Conheça a história da ilha e acompanhe as notícias e eventos do portal.", "História e notícias", true));
        steps.add(new TutorialStep(Arrays.asList(binding.seventhButton, binding.adTitle), 3, 5,
                "Os anúncios passam aqui. Tem um negócio? Toque em Anuncie aqui.", "Anuncie aqui", true));
        steps.add(new TutorialStep(Arrays.asList(binding.ninthButton, binding.tenthButton), 4, 5,
                "Jogue a Dança e a Luta quando quiser se divertir.", "Jogos", true));
        steps.add(new TutorialStep(Arrays.asList(binding.floatingButton), 5, 5,
                "Entre na comunidade: veja, publique e comente posts de quem está na ilha.", "Comunidade", true));

        TutorialOverlay overlay = new TutorialOverlay(activity);
        // Both host and overlay are assigned before showStep is called.
        overlay.host = steps;
        FrameLayout container = new FrameLayout(activity);
        // Clickable, so touches do not reach the home buttons under the tutorial.
        container.setClickable(true);
        // Above the floating button's elevation, so the tutorial draws and takes touches over it.
        container.setElevation(24 * activity.getResources().getDisplayMetrics().density);
        // The -1, -1 values are MATCH_PARENT for width and height, so the container covers the
        // whole root.
        binding.root.addView(container, new FrameLayout.LayoutParams(-1, -1));
        overlay.overlay = container;
        overlay.showStep();
    }
}
