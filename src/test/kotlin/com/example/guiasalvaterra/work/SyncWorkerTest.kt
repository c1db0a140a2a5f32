/*
 * Runs SyncWorker, and FeedRepository.syncPosts directly, on a database seeded with offline work,
 * then checks the server and the DAO's pending queues. The tests run inside runBlocking on
 * Dispatchers.IO, so DAO and network calls happen off the main thread. The first test covers one
 * worker run that sends a pending deletion, a post with a local image, a comment and a like, and
 * notifies a post from another device. The second checks that a sync without a server keeps both
 * the deletion and the image post, and that a later sync with the server finishes both.
 */
package com.example.guiasalvaterra.work

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.CurtidaEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.SyncPrefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import unnamed.FeedRepository

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServers.start()
        StubServers.reset()
        // Granting POST_NOTIFICATIONS lets the worker post the notification that the first test
        // counts.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun resetServer() = StubServers.reset()

    /**
     * Posts default to already synced and timestamped now; sincronizado = false puts one in the
     * send queue.
     */
    private fun post(id: String, deviceId: String, texto: String, sincronizado: Boolean = true) =
        PostEntity(id, "Autor $deviceId", "Salvaterra", texto, null, timestamp = System.currentTimeMillis(),
            sincronizado = sincronizado, deviceId = deviceId)

    @Test
    fun aRunSendsTheOfflineQueueAndNotifiesAPostFromAnotherDevice() = runBlocking(Dispatchers.IO) {
        val repository = FeedRepository(context)
        val api = repository.createApiService()
        val me = repository.usuarioPrefs.deviceId
        // A last-seen time of 1 is older than any server timestamp, so the other device's post
        // counts as new for the notification.
        SyncPrefs(context).ultimoTimestampVisto = 1L

        // Already on the server: one post of mine (deleted offline since) and one of another device.
        assertTrue(api.criarPost(post("apagado", me, "vou apagar")).isSuccessful)
        // The same id stored locally with pendenteExclusao, as if it had been deleted offline
        // after reaching the server.
        repository.postDao.salvarPost(post("apagado", me, "vou apagar").copy(pendenteExclusao = true))
        assertTrue(api.criarPost(post("alheio", "outro-aparelho", "post de outra pessoa")).isSuccessful)

        // Made offline: a post with an image file, a comment and a like.
        val foto = File(context.filesDir, "foto.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        // Five known bytes, compared byte for byte with what the server serves after the upload.
        repository.postDao.salvarPost(
            post("offline", me, "com foto", sincronizado = false).copy(imagemLocalPendente = foto.absolutePath)
        )
        repository.postDao.salvarComentario(
            ComentarioEntity("c1", "alheio", "Eu", "Salvaterra", "oi", System.currentTimeMillis(), sincronizado = false, deviceId = me)
        )
        repository.postDao.salvarCurtida(CurtidaEntity("alheio", me, true, sincronizado = false))

        // doWork is called directly, so the run happens now without going through WorkManager's
        // queue.
        val result = TestListenableWorkerBuilder.from(context, SyncWorker::class.java).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)

        val noServidor = api.buscarPosts(me).body()!!.associateBy { it.id }
        val imagemUrl = noServidor.getValue("offline").imagemUrl!!
        val imagem = OkHttpClient().newCall(Request.Builder().url(imagemUrl).build()).execute()
        assertArrayEquals(foto.readBytes(), imagem.body!!.bytes())
        // The pending deletion reached the server, and only then was the local row removed.
        assertFalse(noServidor.containsKey("apagado"))
        assertNull(repository.postDao.buscarPorId("apagado"))
        assertEquals(listOf("oi"), api.buscarComentarios("alheio", me).body()!!.map { it.texto })
        // One like: the offline like was sent exactly once. The server toggles a like, so a second
        // send would have removed it.
        assertEquals(1, noServidor.getValue("alheio").curtidas)
        assertTrue(repository.postDao.postsPendentes().isEmpty())
        assertTrue(repository.postDao.comentariosPendentes().isEmpty())
        assertTrue(repository.postDao.curtidasPendentes().isEmpty())
        assertNotNull(repository.postDao.buscarPorId("alheio"))

        val notificacoes = shadowOf(context.getSystemService(NotificationManager::class.java)!!).allNotifications
        assertEquals(1, notificacoes.size)
        assertEquals("novos_posts", notificacoes[0].channelId)
    }

    @Test
    fun aDeletionTheServerNoLongerKnowsIsDoneAndAnUnsentImageKeepsThePostPending() = runBlocking(Dispatchers.IO) {
        val repository = FeedRepository(context)
        val me = repository.usuarioPrefs.deviceId
        // Pending deletion locally, but this post was never created on the server.
        repository.postDao.salvarPost(post("sumido", me, "já apagado no servidor").copy(pendenteExclusao = true))
        StubServers.stop()
        try {
            val foto = File(context.filesDir, "foto.jpg").apply { writeBytes(byteArrayOf(9)) }
            repository.postDao.salvarPost(
                post("espera", me, "sem rede", sincronizado = false).copy(imagemLocalPendente = foto.absolutePath)
            )
            // Without a server, the image post stays queued and sumido stays stored, so no offline
            // work is lost.
            repository.syncPosts()
            assertEquals(listOf("espera"), repository.postDao.postsPendentes().map { it.id })
            assertNotNull(repository.postDao.buscarPorId("sumido"))
        } finally {
            StubServers.start()
        }
        // Online, the server answers 404 to deleting the unknown post sumido, and the sync treats
        // that deletion as done; the image post is sent as well.
        repository.syncPosts()
        assertNull(repository.postDao.buscarPorId("sumido"))
        assertTrue(repository.postDao.postsPendentes().isEmpty())
    }
}
