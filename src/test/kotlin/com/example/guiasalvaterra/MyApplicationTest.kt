/*
 * Checks what MyApplication's startup does when Robolectric creates the test application: it
 * enqueues one unique periodic sync work with network and backoff settings, sets day mode and
 * creates a notification channel. The test calls onCreate a second time and compares work ids,
 * showing the existing work is kept rather than replaced.
 */
package com.example.guiasalvaterra

import android.app.NotificationManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun startSchedulesThePeriodicSyncOnceAndASecondStartKeepsIt() {
        // The cast fails if the test application is not MyApplication.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val workManager = WorkManager.getInstance(app)

        // Blocks on WorkManager's future for up to 10 s.
        val first = workManager.getWorkInfosForUniqueWork("sync_posts_worker").get(10, TimeUnit.SECONDS)
        assertEquals(1, first.size)
        assertEquals(WorkInfo.State.ENQUEUED, first[0].state)
        assertEquals(NetworkType.CONNECTED, first[0].constraints.requiredNetworkType)
        // A periodic work repeating every 15 minutes.
        assertEquals(TimeUnit.MINUTES.toMillis(15), first[0].periodicityInfo!!.repeatIntervalMillis)
        // The backoff is only kept in the work's stored spec (read off the main thread, as Room asks).
        val spec = Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec> {
            // Room refuses queries on the main thread, so the lookup runs on a single-thread
            // executor and get() waits for it.
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(first[0].id.toString())
        }.get()
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy)
        // Linear backoff starting at one minute.
        assertEquals(TimeUnit.MINUTES.toMillis(1), spec.backoffDelayDuration)

        app.onCreate()
        val again = workManager.getWorkInfosForUniqueWork("sync_posts_worker").get(10, TimeUnit.SECONDS)
        // A second startup leaves the same single work id under the unique name.
        assertEquals(listOf(first[0].id), again.map { it.id })

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("novos_posts"))
    }
}
