/*
 * Sets up process-wide state at each process start. It forces the light theme, initializes the ad
 * SDK and creates the notification channel for new-post alerts. It also schedules SyncWorker every
 * 15 minutes while a network connection is available. getWorkManagerConfiguration supplies the
 * configuration WorkManager.getInstance uses when it first initializes.
 */
package com.example.guiasalvaterra;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.BackoffPolicy;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.example.guiasalvaterra.work.SyncWorker;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.concurrent.TimeUnit;

public final class MyApplication extends Application implements Configuration.Provider {
    @Override
    public final void onCreate() {
        super.onCreate();

        // Switch the night mode setting and reapply it to every live delegate.
        if (AppCompatDelegate.getDefaultNightMode() != 1) {
            // 1 is AppCompatDelegate.MODE_NIGHT_NO, so the light theme is used whatever the system
            // setting.
            AppCompatDelegate.setDefaultNightMode(1);
        }

        String startAppId = "YOUR_STARTAPP_APP_ID";
        StartAppSDK.init(this, startAppId, true);
        StartAppSDK.enableReturnAds(false);

        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Creating a channel whose id
        // already exists does not add a second one, so running this at every start keeps a single
        // channel.
        NotificationChannel channel = new NotificationChannel("novos_posts", "Novos posts da comunidade", 3);

        channel.setDescription("Avisa quando alguém publica algo novo no feed do Guia Salvaterra");
        NotificationManager manager = getSystemService(NotificationManager.class);

        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();


        Class workerClass = SyncWorker.class;
        // 15 minute interval, flex clamped between 5 and 15 minutes.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(workerClass, 15, TimeUnit.MINUTES);

        builder.setConstraints(constraints);

        // A failed run is retried after a delay that grows by 60 seconds with each attempt.
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 60000L, TimeUnit.MILLISECONDS);

        PeriodicWorkRequest periodicRequest = builder.build();

        WorkManager workManager = WorkManager.getInstance(this);

        String uniqueWorkName = "sync_posts_worker";

        // KEEP leaves an already enqueued "sync_posts_worker" untouched, so enqueuing at every
        // start does not reset its schedule.
        workManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
    }

    /**
     * WorkManager starts on demand from this configuration: the library manifests that would
     * start it at launch are not merged into this build.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
