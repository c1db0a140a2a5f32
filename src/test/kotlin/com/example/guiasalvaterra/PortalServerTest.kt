package com.example.guiasalvaterra

import android.graphics.BitmapFactory
import com.example.guiasalvaterra.data.remote.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServers
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** The portal (as MainActivity fetches it) and the content server (through the app's RetrofitClient) over https. */
@RunWith(RobolectricTestRunner::class)
class PortalServerTest {
    @Before
    fun start() = StubServers.start()

    private fun get(url: String): Pair<Int, ByteArray> {
        val c = URL(url).openConnection() as HttpsURLConnection
        return c.responseCode to (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes()
    }

    @Test
    fun portalServesAnnouncementsBackgroundsImagesAndNewsPage() {
        val ads = JSONArray(String(get("https://portal.example/anuncios.json?v=1").second))
        val image = ads.getJSONObject(0).getString("imagem")
        val png = get("https://portal.example/$image?v=2").second
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
        assertEquals("img/fundo-1.png", JSONArray(String(get("https://portal.example/imagens_fundo.json?v=3").second)).getString(0))
        assertTrue(String(get("https://portal.example/?aba=eventos").second).contains("<h1>Eventos</h1>"))
        assertEquals(404, get("https://portal.example/?aba=nenhuma").first)
    }

    @Test
    fun guideCategoriesComeThroughTheAppsContentClient() = runBlocking {
        val api = RetrofitClient.INSTANCE.create(RuntimeEnvironment.getApplication())
        for ((cat, list) in listOf("praias" to api.buscarPraias(), "hospedagem" to api.buscarHospedagem(),
                "turismo" to api.buscarTurismo(), "saude" to api.buscarSaude())) {
            assertTrue(list.body()!![0].id.startsWith(cat))
        }
        assertEquals("historia-principal", api.buscarHistoria().body()!!.id)
        assertEquals(1, api.buscarVersao().body()!!.versao)
    }
}
