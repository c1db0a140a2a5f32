/*
 * Checks the app's Room database: that the shared holder opens the on-disk file and passes schema
 * validation, and that the post and content DAOs store, filter, order and update rows. The first
 * test goes through ContentRepository's holder and a second builder on the same file; the other
 * two use throwaway in-memory databases closed at the end. Every DAO call goes through io(), and
 * rows come from the post() helper or the entity constructors with chosen timestamps and sync
 * flags.
 */
package com.example.guiasalvaterra.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.example.guiasalvaterra.data.local.AppDatabase
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.ConteudoEntity
import com.example.guiasalvaterra.data.local.CurtidaEntity
import com.example.guiasalvaterra.data.local.PostEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ContentRepository

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The timestamp is the id's length, so p1=2, p22=3, p333=4 and p4444=5, which fixes the
     * newest-first order the listing asserts expect.
     */
    private fun post(id: String, sincronizado: Boolean = true, pendenteExclusao: Boolean = false, texto: String = "texto $id") =
        PostEntity(id, "Ana", "Joanes", texto, null, timestamp = id.length.toLong(), sincronizado = sincronizado, pendenteExclusao = pendenteExclusao)

    /**
     * Blocks the test until the suspend DAO call returns, running it on an IO thread instead of
     * the test thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun holderOpensTheAppDatabaseWithItsSchemaValidated() {
        val db = ContentRepository.instance.database(context)
        // The first query opens the file: Room creates the tables and runs onValidateSchema.
        assertEquals(emptyList<PostEntity>(), io { db.postDao().listarPosts() })
        assertTrue(context.getDatabasePath(ContentRepository.DATABASE_NAME).exists())
        // A file without Room's identity row is opened by validating the tables found against the
        // expected ones (onValidateSchema), which must pass for the tables Room created. The holder's
        // database stays open: the app never closes it, and later tests in this sandbox use it.
        val path = context.getDatabasePath(ContentRepository.DATABASE_NAME).path
        // Removing Room's identity table forces the second open below to fall back on comparing
        // the found tables with the expected ones.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { it.execSQL("DROP TABLE room_master_table") }
        val again = Room.databaseBuilder(context, AppDatabase::class.java, ContentRepository.DATABASE_NAME).build()
        // A post with no likes counts 0; reaching this answer proves the reopened file passed
        // validation.
        assertEquals(0, io { again.postDao().contarCurtidas("p") })
        again.close()
    }

    @Test
    fun postDaoKeepsPostsCommentsLikesAndTheirPendingState() {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val dao = db.postDao()
        io {
            // p22 is unsynced, p333 is unsynced and pending deletion, p1 and p4444 keep the
            // defaults.
            dao.salvarPosts(listOf(post("p1"), post("p22", sincronizado = false), post("p333", pendenteExclusao = true, sincronizado = false)))
            dao.salvarPost(post("p4444", texto = "festa #Marajo hoje"))
            dao.salvarComentario(ComentarioEntity("c1", "p1", "Bia", "Soure", "oi", 1, sincronizado = false))
            dao.salvarComentario(ComentarioEntity("c2", "p1", "Caio", "Soure", "ola", 2))
            dao.salvarCurtida(CurtidaEntity("p1", "dev", curtido = true, sincronizado = false))
            dao.salvarCurtida(CurtidaEntity("p1", "outro", curtido = false))
        }
        // listarPosts hides pending deletions, newest first.
        assertEquals(listOf("p4444", "p22", "p1"), io { dao.listarPosts() }.map { it.id })
        // p333 is also unsynced but pending deletion, so only p22 counts as a pending upload.
        assertEquals(listOf("p22"), io { dao.postsPendentes() }.map { it.id })
        assertEquals(listOf("p333"), io { dao.exclusoesPendentes() }.map { it.id })
        // The lowercase prefix "mara" finds "#Marajo"; posts whose text has no hashtag are not
        // returned.
        assertEquals(listOf("p4444"), io { dao.buscarPostsComHashtagAproximada("mara") }.map { it.id })
        // Ordered by comment timestamp: c1 at 1 before c2 at 2.
        assertEquals(listOf("c1", "c2"), io { dao.listarComentarios("p1") }.map { it.id })
        assertEquals(listOf("c1"), io { dao.comentariosPendentes() }.map { it.id })
        // The like left at the default sync state is not pending; only the unsynced one by dev is.
        assertEquals(listOf(CurtidaEntity("p1", "dev", true, false)), io { dao.curtidasPendentes() })
        // Only likes with curtido true are counted, so two like rows for p1 give 1.
        assertEquals(1, io { dao.contarCurtidas("p1") })

        io {
            dao.marcarSincronizado("p22")
            dao.marcarComentarioSincronizado("c1")
            dao.marcarCurtidaSincronizada("p1", "dev")
            dao.editarTextoComentario("c2", "editado")
            // Deletion removes the row itself, so the lookup below returns null rather than a
            // flagged post.
            dao.deletarPost("p333")
        }
        assertEquals(emptyList<PostEntity>(), io { dao.postsPendentes() })
        assertEquals(emptyList<PostEntity>(), io { dao.exclusoesPendentes() })
        assertEquals(emptyList<ComentarioEntity>(), io { dao.comentariosPendentes() })
        assertEquals(emptyList<CurtidaEntity>(), io { dao.curtidasPendentes() })
        assertTrue(io { dao.buscarPorId("p22") }!!.sincronizado)
        assertEquals("editado", io { dao.buscarComentarioPorId("c2") }!!.texto)
        // Marking a like synced leaves its curtido value unchanged.
        assertTrue(io { dao.buscarCurtida("p1", "dev") }!!.curtido)
        assertNull(io { dao.buscarPorId("p333") })
        db.close()
    }

    @Test
    fun conteudoDaoStoresAndReadsACategory() {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val dao = db.conteudoDao()
        val segunda = ConteudoEntity("b", "praias", "Praia B", "areia", null, "https://x/b.png", ordem = 2, atualizadoEm = 5)
        val primeira = ConteudoEntity("a", "praias", "Praia A", "mar", "Joanes", null, ordem = 1, atualizadoEm = 6)
        io { dao.salvarTodos(listOf(segunda, primeira, ConteudoEntity("h", "historia", "Historia", "texto", null, null))) }
        // Rows come back by ordem, not by insertion order: primeira (1) before segunda (2), and
        // the historia row is left out.
        assertEquals(listOf(primeira, segunda), io { dao.listarPorCategoria("praias") })
        assertEquals("h", io { dao.buscarHistoria() }!!.id)
        io { dao.deletarPorCategoria("praias") }
        assertEquals(emptyList<ConteudoEntity>(), io { dao.listarPorCategoria("praias") })
        db.close()
    }
}
