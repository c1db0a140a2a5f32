package unnamed

import android.content.Context
import androidx.room.Room
import com.example.guiasalvaterra.data.local.AppDatabase

/**
 * The guide's content repository (also named ConteudoRepository in logs). Its companion holds the
 * app's one Room database, which FeedRepository also uses.
 */
class ContentRepository {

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
