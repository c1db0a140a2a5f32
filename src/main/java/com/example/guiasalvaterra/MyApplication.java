package com.example.guiasalvaterra;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.work.impl.model.WorkSpec;

import com.example.guiasalvaterra.work.SyncWorker;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ArraySetIterator;
import unnamed.LifecycleOwnerHelper;
import unnamed.ListUtils;
import unnamed.PeriodicRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.ThemeDelegate;
import unnamed.ThemeDelegateImpl;
import unnamed.UniqueWorkContinuation;
import unnamed.WorkConstraints;
import unnamed.WorkManagerInstance;
import unnamed.r9;

/**
 * Process-wide setup: theme mode, ad SDK, notification channel and periodic post sync.
 */
public final class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        // Switch the night mode setting and reapply it to every live delegate.
        if (ThemeDelegate.nightMode != 1) {
            ThemeDelegate.nightMode = 1;

            // The lock is held while iterating so the delegate set cannot change mid-loop; cleared
            // weak references are skipped.
            Object object = ThemeDelegate.delegatesLock;

            synchronized (object) {
                r9 activeDelegates = ThemeDelegate.activeDelegates;
                ArraySetIterator iterator = new ArraySetIterator(activeDelegates);

                while (iterator.hasNext()) {
                    Object weakReference = iterator.next();
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) weakReference).get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }

        String devId = "YOUR_STARTAPP_APP_ID";
        StartAppSDK.init(this, devId, true);
        StartAppSDK.enableReturnAds(false);

        // Creating an existing channel id again only updates its name and description, so this can
        // run on every start.
        NotificationChannel channel = new NotificationChannel("novos_posts", "Novos posts da comunidade", 3);

        channel.setDescription("Avisa quando alguém publica algo novo no feed do Guia Salvaterra");
        NotificationManager manager = getSystemService(NotificationManager.class);

        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        Set contentUriTriggers = ListUtils.toSet(new LinkedHashSet<>());
        WorkConstraints constraints = new WorkConstraints(2, false, false, false, false, -1L, -1L, contentUriTriggers);


        Class workerClass = SyncWorker.class;
        PeriodicRequestBuilder builder = new PeriodicRequestBuilder(workerClass, 1);

        WorkSpec thisSpec = builder.workSpec;
        int specConstant = WorkSpec.x;
        // 15 minute interval, flex clamped between 5 and 15 minutes.
        thisSpec.h = 900000L;
        // 900000 clamped to [300000, 900000] stays 900000.
        thisSpec.i = LifecycleOwnerHelper.clamp(900000L, 300000L, 900000L);

        WorkSpec thisSpec2 = builder.workSpec;
        thisSpec2.j = constraints;
        builder.backoffSet = true;

        thisSpec2.l = 2;

        // 60000 lies inside [10000, 18000000] (10 s to 5 h), so it stays at one minute.
        thisSpec2.m = LifecycleOwnerHelper.clamp(60000L, 10000L, 18000000L);

        PeriodicRequest periodicRequest = (PeriodicRequest) builder.build();

        WorkManagerInstance workManager = WorkManagerInstance.getInstance(this);

        String uniqueWorkName = "sync_posts_worker";

        List requests = Collections.singletonList(periodicRequest);


        // The fixed unique name keeps every start pointing at one work entry; the policy argument
        // decides how an existing entry is treated.
        UniqueWorkContinuation continuation = new UniqueWorkContinuation(workManager, uniqueWorkName, 2, requests, 0);

        continuation.enqueue();
    }
}
