package unnamed

import android.content.Context
import androidx.room.Room
import com.example.guiasalvaterra.data.local.AppDatabase
import com.example.guiasalvaterra.data.local.ConteudoDao
import com.example.guiasalvaterra.data.local.ConteudoEntity
import com.example.guiasalvaterra.data.remote.GuiaApiService
import com.example.guiasalvaterra.data.remote.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The guide's content repository (also named ConteudoRepository in logs). Its companion holds the
 * app's one Room database, which FeedRepository also uses.
 */
class ContentRepository(context: Context) {
    val conteudoDao: ConteudoDao = instance.database(context).conteudoDao()
    val api: GuiaApiService = RetrofitClient.INSTANCE.create(context)

    // The text of the last failed download, shown when a list comes back empty.
    var lastError: String? = null

    // One category's list, downloaded into the cache when the server answers, else the cache.
    suspend fun syncPosts(categoria: String): List<ConteudoEntity> = ContentSyncJob(this, categoria).run()

    // The História page, downloaded into the cache when the server answers, else the cache.
    suspend fun buscarHistoria(): ConteudoEntity? =
        withContext(Dispatchers.IO, WelcomeCoroutine(null, this, 2)) as ConteudoEntity?

    /** Builds the Room database once per process and hands the same one to every caller. */
    class DatabaseHolder internal constructor() {
        @Volatile
        private var database: AppDatabase? = null

        fun database(context: Context): AppDatabase =
            database ?: synchronized(this) {
                // Version 13 has no migrations: an older file is dropped and created anew.
                database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { database = it }
            }
    }

    companion object {
        const val DATABASE_NAME = "guia_salvaterra.db"

        @JvmField
        val instance = DatabaseHolder()
    }
}
