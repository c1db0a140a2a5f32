package unnamed

import android.content.Context
import com.example.guiasalvaterra.data.remote.RetrofitClient
import java.io.File
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers

@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aCategoryAndTheHistoryAreStoredAndReadBackWithTheServerStopped() = runBlocking(Dispatchers.IO) {
        StubServers.start()
        // The content client is built once per process: build it anew over this test's cache folder.
        RetrofitClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(RetrofitClient.INSTANCE, null)
        val online = ContentRepository(context)
        val praias = online.syncPosts("praias")
        assertTrue(praias.isNotEmpty())
        val dao = ContentRepository.instance.database(context).conteudoDao()
        assertEquals(praias, dao.listarPorCategoria("praias"))
        val historia = online.buscarHistoria()!!
        assertTrue(historia.descricao.isNotBlank())
        assertNull(online.lastError)

        StubServers.stop()
        // The server lets OkHttp keep its files for an hour; without them only the database is left.
        File(context.cacheDir, "http_cache").deleteRecursively()
        try {
            val offline = ContentRepository(context)
            assertEquals(praias.map { it.id }, offline.syncPosts("praias").map { it.id })
            assertEquals(historia.id, offline.buscarHistoria()?.id)
            assertNotNull(offline.lastError)
        } finally {
            StubServers.start()
        }
    }
}
