/*
 * Runs as a WorkManager coroutine job that syncs posts through FeedRepository, asks it which posts
 * are new and shows a notification when that list is not empty. Repository calls run on the IO
 * dispatcher, and any exception or other throwable ends the run with a retry.
 */
package com.example.guiasalvaterra.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FeedRepository
import unnamed.NotificationHelper

/**
 * Worker WorkManager para verificação de atualizações do feed em segundo plano.
 *
 * Se houver conteúdo novo, dispara uma notificação.
 */
class SyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            val repository = FeedRepository(applicationContext)
            // The sync completes before checkForUpdates starts, because both calls run one after
            // the other in this coroutine.
            withContext(Dispatchers.IO) { repository.syncPosts() }
            val novos = withContext(Dispatchers.IO) { repository.checkForUpdates() }
            if (novos.isNotEmpty()) {
                NotificationHelper.notifyNewPosts(applicationContext, novos)
                Log.d("SyncWorker", "${novos.size} post(s) novo(s) — notificação enviada")
            } else {
                Log.d("SyncWorker", "Nenhum post novo desde a última checagem")
            }
            Result.success()
        } catch (e: Exception) {
            Log.e("SyncWorker", "Falha na verificação em segundo plano: ${e.message}")
            // Retry asks WorkManager to reschedule the job under its backoff policy instead of
            // marking it failed.
            Result.retry()
        } catch (e: Throwable) {
            // Evita que um erro inesperado derrube o app em segundo plano.
            Log.e("SyncWorker", "Falha grave na verificação em segundo plano: ${e.message}")
            Result.retry()
        }
    }
}
