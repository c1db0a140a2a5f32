/*
 * Runs the main screen. onCreate inflates the layout, starts a zooming background and wires the
 * buttons to click listeners. It also starts two background threads, asks for the notification
 * permission and a one-time battery-optimization exemption, and posts onboarding until it is
 * marked complete. The fetch methods and loadBitmap do blocking HTTP work. showCurrentAnnouncement
 * reads the announcements, imageCache and currentAdIndex fields. Tasks posted on mainHandler are
 * removed in onPause and onDestroy and posted again in onResume. The permission launcher is
 * registered in the constructor, before the activity can reach STARTED.
 */
package com.example.guiasalvaterra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.Lifecycle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionListener;
import unnamed.BaseActivity;
import unnamed.DeleteAccountListener;
import unnamed.LoopTask;
import unnamed.MainBinding;
import unnamed.MainClickListener;
import unnamed.MainLongClickListener;
import unnamed.MainTask;
import unnamed.ObserverHolder;
import unnamed.PermissionResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;

public final class MainActivity extends BaseActivity {

    public static final int INITIAL_INDEX = 0;
    /**
     * Interval between slideshow steps, used in onResume when slideshowRunnable is posted again.
     */
    public final long slideDelayMs = 8_000L;
    public final String tag = "MainActivity";
    public MainBinding binding;
    public final Handler mainHandler;
    public LoopTask slideshowRunnable;
    public MainTask startupRunnable;
    public LoopTask deferredRunnable;
    /**
     * Position in announcements that showCurrentAnnouncement displays; a value at or past the list
     * size makes it show nothing.
     */
    public int currentAdIndex;
    public int pageIndex;
    /**
     * Prefix that resolveImageUrl joins to relative image paths and that fetchBackgroundImages
     * requests from.
     */
    public final String baseUrl = "https://portal.example";
    public ArrayList backgroundImages;

    public final ArrayList announcements;

    /**
     * Delay before deferredRunnable runs after onResume.
     */
    public final long startDelayMs = 3000L;

    /**
     * Bitmaps keyed by the full URL from resolveImageUrl; showCurrentAnnouncement only reads it
     * and shows a placeholder on a miss.
     */
    public final LinkedHashMap imageCache;
    /**
     * Final because it is created in the constructor; registering once the activity is STARTED
     * throws.
     */
    public final ResultLauncher permissionLauncher;

    /**
     * Blocks on network I/O, so it must run off the main thread, where Android rejects network
     * calls. Any I/O or JSON error, including an array element that is not an object, is rethrown
     * unchecked to the caller. An empty JSON array gives an empty list.
     */
    public static ArrayList fetchAnnouncements() {
        try {
            // The millisecond timestamp makes each request URL distinct, so an HTTP cache cannot
            // answer with an old copy.
            StringBuilder sb = new StringBuilder("https://portal.example/anuncios.json?v=" + System.currentTimeMillis());
            URL url = new URL(sb.toString());
            URLConnection connection = url.openConnection();
            // The cast holds because the URL is https; both timeouts are 10 seconds.
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setRequestMethod("GET");
            httpsConnection.setConnectTimeout(10000);
            httpsConnection.setReadTimeout(10000);
            InputStream inputStream = httpsConnection.getInputStream();

            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);

            String response;
            try {
                response = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    // Closes the reader while keeping the original error.
                    CloseableKt.closeFinally(bufferedReader, readError);
                }
            }
            // Closes the reader after a successful read; on a read error closeFinally has already
            // closed it.
            bufferedReader.close();

            JSONArray jsonArray = new JSONArray(response);
            ArrayList parsed = new ArrayList();

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Missing keys fall back to defaults, so a sparse object still yields an Anuncio;
                // the button label defaults to "Falar no WhatsApp".
                String title = Objects.requireNonNull(jsonObject.optString("titulo", ""));
                String description = Objects.requireNonNull(jsonObject.optString("texto", ""));
                String iconAsset = Objects.requireNonNull(jsonObject.optString("imagem", ""));
                String link = Objects.requireNonNull(jsonObject.optString("telefone", ""));
                String buttonLabel = Objects.requireNonNull(jsonObject.optString("botao", "Falar no WhatsApp"));
                // A missing "ativo" counts as active, so only objects with "ativo": false are
                // dropped below.
                boolean enabled = jsonObject.optBoolean("ativo", true);

                Anuncio anuncio = new Anuncio(title, description, iconAsset, link, buttonLabel, enabled);
                parsed.add(anuncio);
            }

            // Keeps announcements whose getAtivo is true; three objects with ativo true, false and
            // absent give a list of two.
            ArrayList finalList = new ArrayList();

            for (Object element : parsed) {
                Anuncio anuncio = (Anuncio) element;
                if (anuncio.getAtivo()) {
                    finalList.add(element);
                }
            }

            return finalList;
        } catch (Throwable error) {
            // rethrowUnchecked never returns; the outer throw only tells the compiler this path
            // ends.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Same blocking download and error rules as fetchAnnouncements, but the URL is built from
     * baseUrl. Each entry is read as a string and empty ones are skipped, so ["a.jpg", "",
     * "b.jpg"] gives ["a.jpg", "b.jpg"].
     */
    public final ArrayList fetchBackgroundImages() {
        try {
            StringBuilder sb = new StringBuilder(this.baseUrl);
            sb.append("/imagens_fundo.json?v=");
            sb.append(System.currentTimeMillis());

            String encoded = sb.toString();
            URL url = new URL(encoded);
            URLConnection connection = url.openConnection();
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setRequestMethod("GET");
            httpsConnection.setConnectTimeout(10000);
            httpsConnection.setReadTimeout(10000);

            InputStream inputStream = httpsConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);

            String response;
            try {
                response = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    // Closes the reader while keeping the original error.
                    CloseableKt.closeFinally(bufferedReader, readError);
                }
            }
            bufferedReader.close();

            JSONArray jsonArray = new JSONArray(response);
            ArrayList images = new ArrayList();
            int count = jsonArray.length();

            for (int i = 0; i < count; ++i) {
                String item = jsonArray.optString(i, "");
                if (item.length() > 0) {
                    images.add(item);

                }
            }
            return images;
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }


    /**
     * Cancels and forgets only the startup task; the slideshow and deferred tasks are removed by
     * the callers. Calling it with nothing queued has no effect.
     */
    public final void cancelPendingTimers() {
        MainTask startupTask = this.startupRunnable;
        if (startupTask != null) {
            this.mainHandler.removeCallbacks(startupTask);
        }
        this.startupRunnable = null;
    }

    /**
     * Downloads and decodes one image. Returns null on any exception and also when BitmapFactory
     * cannot decode the bytes. It blocks, so it must run off the main thread.
     */
    public final Bitmap loadBitmap(String source) {
        Bitmap bitmap;
        try {
            String separator = StringsKt.contains(source, "?", false) ? "&" : "?";

            // Timestamp parameter so cached copies are not reused.
            String requestUrl = source + separator + "v=" + System.currentTimeMillis();
            URL url = new URL(requestUrl);
            // Both branches yield an HttpURLConnection. https URLs are cast to the subclass, and
            // plain http URLs are also accepted.
            HttpURLConnection connection = StringsKt.startsWith(requestUrl, "https", false)
                    ? (HttpsURLConnection) url.openConnection()
                    : (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10; Mobile)");
            connection.connect();
            // try-with-resources closes the stream, and finally disconnects even if decoding
            // throws; the outer catch then turns the error into null.
            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }
        } catch (Exception error) {
            Log.e(tag, "Erro ao carregar imagem: " + error.getMessage());
            bitmap = null;

        }
        return bitmap;
    }

    /**
     * Fills title, text and image from announcements[currentAdIndex] without any network work. The
     * image comes only from imageCache, so a bitmap must already be stored under the resolved URL
     * or the placeholder is shown. An index at or past the size, including on an empty list,
     * leaves the views unchanged.
     */
    public final void showCurrentAnnouncement() {
        if (this.currentAdIndex >= this.announcements.size()) {
            return;
        }

        Anuncio anuncio = (Anuncio) this.announcements.get(this.currentAdIndex);

        MainBinding binding = this.binding;
        // binding is set in onCreate; reading it earlier throws
        // UninitializedPropertyAccessException instead of a plain NullPointerException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.adTitle.setText(anuncio.getTitulo());

        MainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.adText.setText(anuncio.getTexto());

        String imageUrl = resolveImageUrl(anuncio.getImagem());
        Bitmap cachedBitmap = (Bitmap) imageCache.get(imageUrl);
        if (cachedBitmap != null) {
            MainBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.adImage.setImageBitmap(cachedBitmap);
        } else {
            MainBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.adImage.setImageResource(R.drawable.anuncio_placeholder);
        }
    }

    /**
     * Resets alpha to fully opaque and restarts a 7-second scale from 100% to 110%. clearAnimation
     * runs first so the previous animation does not stay attached on a restart.
     */
    public final void startBackgroundZoom() {
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.backgroundImage.setAlpha(1.0F);

        MainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.backgroundImage.clearAnimation();

        float fromX = 1.0F;
        float toX = 1.1F;
        float fromY = 1.0F;
        float toY = 1.1F;

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 on each axis zooms around the view's
        // centre. Without fillAfter, the view returns to its normal scale when the animation ends.
        Animation animation = new ScaleAnimation(
                fromX, toX,
                fromY, toY,
                1, 0.5F,
                1, 0.5F
        );
        animation.setDuration(7000L);

        MainBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.backgroundImage.startAnimation(animation);
    }

    public final String resolveImageUrl(String imagePath) {
        if (imagePath.length() == 0) {
            return imagePath;
        } else if (StringsKt.startsWith(imagePath, "http://", false)) {
            return imagePath;
        } else if (StringsKt.startsWith(imagePath, "https://", false)) {
            return imagePath;
        } else {
            String relativePath = StringsKt.startsWith(imagePath, "/", false) ? imagePath.substring(1) : imagePath;
            return this.baseUrl + "/" + relativePath;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();
        int sdk = Build.VERSION.SDK_INT;

        // Both branches let the layout draw behind the system bars; the insets listener set below
        // supplies the padding.
        if (sdk >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
        // Colour 0 is fully transparent, and turning off contrast enforcement stops the system
        // adding a scrim behind the navigation bar.
        getWindow().setNavigationBarColor(0);
        getWindow().setNavigationBarContrastEnforced(false);

        // If inflation fails, the user gets a toast and the activity finishes; the return keeps
        // the rest of onCreate from using a null binding.
        try {
            this.binding = MainBinding.inflate(this.getLayoutInflater());
            this.setContentView(binding.root);

        } catch (Exception exception) {
            String errorMessage = "Erro ao inflar layout: " + exception.getMessage();
            Log.e(this.tag, errorMessage, exception);
            Toast.makeText(this, "Erro ao iniciar app", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        this.startBackgroundZoom();

        // Runs on a new thread so the task can block without freezing the UI; the task receives
        // this activity.
        Thread thread = new Thread(new MainTask(this, 0));
        thread.start();

        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Each of the eleven click listeners below gets a different number from 0 to 10;
        // secondButton also gets a long-click listener.
        binding.ninthButton.setOnClickListener(new MainClickListener(this, 6));


        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.sixthButton.setOnClickListener(new MainClickListener(this, 7));


        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.tenthButton.setOnClickListener(new MainClickListener(this, 8));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.thirdButton.setOnClickListener(new MainClickListener(this, 9));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.seventhButton.setOnClickListener(new MainClickListener(this, 10));
        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.eleventhButton.setOnClickListener(new MainClickListener(this, 0));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.floatingButton.setOnClickListener(new MainClickListener(this, 1));
        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.fourthButton.setOnClickListener(new MainClickListener(this, 2));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.fifthButton.setOnClickListener(new MainClickListener(this, 3));

        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.secondButton.setOnClickListener(new MainClickListener(this, 4));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.secondButton.setOnLongClickListener(new MainLongClickListener(this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.firstButton.setOnClickListener(new MainClickListener(this, 5));
        // A second background thread, started after all click listeners are set.
        Thread announcementThread = new Thread(new MainTask(this, 1));
        announcementThread.start();

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout root = binding.root;

        // requestApplyInsets below makes the system dispatch insets to this listener right away,
        // not only at the next layout change.
        ActionListener insetsListener = new ActionListener(19, this);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.root.requestApplyInsets();

        // Runs only while the notification permission is not granted, so each launch asks again
        // until the user grants it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            // Launch the notification permission request through the registered launcher.
            ResultLauncher launcher = permissionLauncher;
            ResultContract contract = launcher.contract;
            ResultRegistry registry = launcher.registry;
            HashMap requestCodes = registry.keyToRequestCode;
            String key = launcher.key;
            // The key is only in keyToRequestCode if the constructor's registration succeeded.
            Integer requestCode = (Integer) requestCodes.get(key);
            if (requestCode == null) {
                // Throwing here also skips the battery prompt, the button animation and the
                // onboarding below.
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract
                        + " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            // The key is marked launched before dispatch and unmarked if dispatch throws, so
            // launchedKeys lists only requests actually sent.
            registry.launchedKeys.add(key);
            try {
                registry.dispatchLaunch(requestCode, contract, "android.permission.POST_NOTIFICATIONS");
            } catch (Exception launchError) {
                registry.launchedKeys.remove(key);
                throw launchError;
            }
        }

        // "bateria_sugerida" is written before the dialog shows, so the prompt appears at most
        // once even if it is dismissed. If the app is already exempt, or no PowerManager is
        // returned, the flag stays false and the check runs again next launch.
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        boolean alreadySuggested = prefs.getBoolean("bateria_sugerida", false);
        if (!alreadySuggested) {
            PowerManager powerManager;
            Object powerService = getSystemService(POWER_SERVICE);
            if (powerService instanceof PowerManager) {
                powerManager = (PowerManager) powerService;
            } else {
                powerManager = null;
            }

            if (powerManager != null ? !powerManager.isIgnoringBatteryOptimizations(getPackageName()) : false) {
                prefs.edit().putBoolean("bateria_sugerida", true).apply();

                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Receber notificações de posts novos");
                builder.setMessage("Pra avisar sobre posts novos mesmo com o app fechado, libere o Guia Salvaterra da otimização de bateria do seu aparelho.");

                // The positive button's listener gets this activity and the number 2; "Agora não"
                // only dismisses the dialog.
                builder.setPositiveButton("Abrir configurações", new DeleteAccountListener(this, 2));
                builder.setNegativeButton("Agora não", null);

                builder.show();
            }
        }

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The button starts invisible at zero size. After 800 ms it grows to full size over 600
        // ms, and the 1.4 overshoot scales it briefly past 1 before it settles.
        binding.floatingButton.setAlpha(0.0F);
        binding.floatingButton.setScaleX(0.0F);
        binding.floatingButton.setScaleY(0.0F);
        binding.floatingButton.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(600L).setStartDelay(800L).setInterpolator(new OvershootInterpolator(1.4F)).start();

        // Onboarding is posted to the root view's queue so it runs after onCreate returns, and
        // only while "onboarding_completo" in tutorial_prefs is false.
        if (!getSharedPreferences("tutorial_prefs", MODE_PRIVATE).getBoolean("onboarding_completo", false)) {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.root.post(new MainTask(this, 2));

        }
    }

    /**
     * Removes each task this activity posts to mainHandler so none runs after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LoopTask slideshowTask = this.slideshowRunnable;
        if (slideshowTask != null) {
            this.mainHandler.removeCallbacks(slideshowTask);
        }
        cancelPendingTimers();
        LoopTask delayRunnable = this.deferredRunnable;
        if (delayRunnable != null) {
            this.mainHandler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * Same removal as onDestroy. onResume posts the tasks again, so a pause and resume restarts
     * their delays from zero.
     */
    @Override
    public final void onPause() {
        super.onPause();
        LoopTask slideshowTask = this.slideshowRunnable;
        if (slideshowTask != null) {
            this.mainHandler.removeCallbacks(slideshowTask);
        }
        cancelPendingTimers();
        LoopTask delayRunnable = this.deferredRunnable;
        if (delayRunnable != null) {
            this.mainHandler.removeCallbacks(delayRunnable);
        }
    }

    @Override
    public final void onResume() {
        LoopTask runnable;
        super.onResume();
        // Removes any earlier startup task before creating a new one, so repeated resumes leave at
        // most one queued.
        this.cancelPendingTimers();
        this.startupRunnable = new MainTask(this, 4);
        Handler handler = this.mainHandler;
        Runnable startup = (Runnable) this.startupRunnable;
        // 3000 ms here equals startDelayMs.
        handler.postDelayed(startup, 3000L);

        // The slideshow restarts only with two or more background images and only if
        // slideshowRunnable already exists. Removing it first keeps a single copy queued.
        if (this.backgroundImages.size() > 1) {
            runnable = this.slideshowRunnable;
            if (runnable != null) {
                handler.removeCallbacks((Runnable) runnable);
                runnable = this.slideshowRunnable;

                handler.postDelayed((Runnable) runnable, this.slideDelayMs);
            }
        }

        runnable = this.deferredRunnable;
        if (runnable != null) {
            // Posted only if it already exists; onPause removes it, so each pause and resume pair
            // leaves one copy queued.
            handler.postDelayed((Runnable) runnable, this.startDelayMs);
        }
    }

    /**
     * Opens ListaActivity with the category in the "categoria" extra, then applies the fade.
     */
    public final void openList(String category) {
        Intent intent = new Intent(this, ListaActivity.class);
        intent.putExtra("categoria", category);
        this.startActivity(intent);
        this.applyActivityTransition();
    }

    public final void openNews(String tab) {
        Intent intent = new Intent(this, NoticiasActivity.class);
        String url = "https://portal.example/?aba=".concat(tab);
        intent.putExtra("url", url);
        startActivity(intent);
        applyActivityTransition();
    }

    /**
     * Call right after startActivity so the fade applies to that transition. API 34 and later use
     * overrideActivityTransition.
     */
    public final void applyActivityTransition() {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 34) {
            this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Runs during construction, while the lifecycle is still before STARTED, as the registry check
     * below requires.
     */
    public MainActivity() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.backgroundImages = new ArrayList();
        this.announcements = new ArrayList();
        this.imageCache = new LinkedHashMap();

        // Registers the permission request launcher before the activity is started.
        ResultContract contract = new ResultContract(1);

        PermissionResultCallback dispatcher = new PermissionResultCallback(8);

        ResultRegistry registry = this.activityResultRegistry;

        // A shared counter gives each registration its own key, such as "activity_rq#0" and then
        // "activity_rq#1".
        String key = "activity_rq#" + requestCodeCounter.getAndIncrement();

        HashMap lifecycleContainers = registry.lifecycleContainers;

        Lifecycle lifecycle = this.getLifecycle();
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }

        registry.registerKey(key);

        // Reuses the container already held for this key, or wraps this activity's lifecycle in a
        // new one.
        ObserverHolder lifecycleContainer = (ObserverHolder) lifecycleContainers.get(key);
        if (lifecycleContainer == null) {
            lifecycleContainer = new ObserverHolder(lifecycle);

        }
        ResultObserver observer = new ResultObserver(registry, key, dispatcher, contract);

        // The observer is added to the lifecycle and kept in the container's list, and the
        // container is stored under the key for later lookups.
        lifecycleContainer.lifecycle.addObserver(observer);
        lifecycleContainer.observers.add(observer);

        lifecycleContainers.put(key, lifecycleContainer);

        // Holds the registry, key and contract that onCreate reads when it asks for the
        // notification permission.
        this.permissionLauncher = new ResultLauncher(registry, key, contract);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked exceptions such as IOException pass
        // through without a throws clause.
        throw (T) thrown;
    }
}
