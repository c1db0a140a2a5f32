package com.example.guiasalvaterra.data.remote

import org.robolectric.RuntimeEnvironment
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import java.net.URL

/** The community's server jobs through the app's own SocialRetrofitClient and SocialApiService. */
@RunWith(RobolectricTestRunner::class)
class SocialServerTest {
    private lateinit var api: SocialApiService

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        api = SocialRetrofitClient.INSTANCE.create(RuntimeEnvironment.getApplication())
    }

    private fun post(id: String, dev: String, texto: String) =
        PostEntity(id = id, autor = "Ana", local = "Centro", texto = texto, imagemUrl = null, timestamp = 5L, curtidas = 9,
            sincronizado = false, deviceId = dev)

    @Test
    fun deviceIdentifiesPostsLikesCommentsReportsAndBlocks() = runBlocking {
        assertTrue(api.identificar(IdentificarRequest("A", "Ana", "Centro", segredo = "sa")).isSuccessful)
        api.identificar(IdentificarRequest("B", "Bia", "Praia"))
        assertTrue(api.criarPost(post("p1", "A", "Oi #Praia")).isSuccessful)
        assertTrue(api.criarPost(post("p1", "A", "Oi #Praia")).isSuccessful) // a retry is the same post
        val seen = api.buscarPosts("B").body()!!
        assertEquals(listOf("p1"), seen.map { it.id })
        assertEquals(0, seen[0].curtidas)
        assertEquals("texto", seen[0].tipo)

        val liked = api.toggleCurtida("p1", CurtidaRequest("B")).body()!!
        assertEquals(1, liked.curtidas)
        assertTrue(liked.usuarioCurtiu)
        assertFalse(api.buscarPosts("A").body()!![0].usuarioCurtiu)
        assertEquals(0, api.toggleCurtida("p1", CurtidaRequest("B")).body()!!.curtidas)

        val c = ComentarioEntity("c1", "p1", "Bia", "Praia", "Legal", 7L, sincronizado = false, deviceId = "B")
        api.criarComentario("p1", c)
        api.criarComentario("p1", c)
        val cs = api.buscarComentarios("p1", "A").body()!!
        assertEquals(listOf("c1"), cs.map { it.id })
        assertTrue(cs[0].sincronizado)
        assertEquals(1, api.buscarPosts("A").body()!![0].comentarios)

        api.bloquearUsuario(BloqueioRequest("B", "A"))
        assertEquals(0, api.buscarPosts("B").body()!!.size)
        assertEquals(1, api.buscarPosts("A").body()!!.size)
        assertEquals("A", api.listarBloqueados("B").body()!![0].deviceId)
        api.desbloquearUsuario("A", "B")
        assertEquals(1, api.buscarPosts("B").body()!!.size)

        for (who in listOf("B", "C", "B", "D")) {
            assertEquals(who == "D", api.denunciarPost("p1", DenunciaRequest(who)).body()!!.removido)
        }
        assertEquals(0, api.buscarPosts("B").body()!!.size)
    }

    @Test
    fun onlyTheOwnerDeletesAndAGonePostIs404() = runBlocking {
        api.identificar(IdentificarRequest("A", "Ana", "Centro", segredo = "sa"))
        api.criarPost(post("p1", "A", "x"))
        assertEquals(403, api.deletarPost("p1", "A", "outro").code())
        assertEquals(204, api.deletarPost("p1", "A", "sa").code())
        assertEquals(404, api.deletarPost("p1", "A", "sa").code())
    }

    @Test
    fun storyIsPublishedFromAnUploadAndViewed() = runBlocking {
        val bytes = ByteArray(3000) { it.toByte() }
        val part = MultipartBody.Part.createFormData("video", "v.mp4", bytes.toRequestBody("video/mp4".toMediaType()))
        val url = api.uploadStoryVideo(part).body()!!.url
        assertArrayEquals(bytes, URL(url).readBytes())

        api.criarStoryRemoto(CriarStoryRequest("A", "Ana", videoUrl = url, duracaoMinutos = 60))
        val group = api.buscarStories("B").body()!!.single()
        assertTrue(group.temNaoVisualizado)
        val id = group.stories[0].id
        api.visualizarStory(id, VisualizarStoryRequest("B"))
        assertFalse(api.buscarStories("B").body()!![0].temNaoVisualizado)
        assertEquals(403, api.buscarVisualizacoesStory(id, "B").code())
        assertEquals("B", api.buscarVisualizacoesStory(id, "A").body()!![0].deviceId)
    }
}
