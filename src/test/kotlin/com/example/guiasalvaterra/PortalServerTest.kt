package com.example.guiasalvaterra

import android.graphics.BitmapFactory
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** The portal and content servers reached by the app's host names over https, inside Robolectric's sandbox. */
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
    fun contentServerServesEachCategory() {
        for (cat in listOf("praias", "hospedagem", "turismo", "saude")) {
            val list = JSONArray(String(get("https://conteudo.example/conteudo/$cat.json").second))
            assertTrue(list.getJSONObject(0).getString("id").startsWith(cat))
        }
    }
}
