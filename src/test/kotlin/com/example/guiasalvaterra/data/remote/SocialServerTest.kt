package com.example.guiasalvaterra.data.remote

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.server.StubServers

/** The community's server jobs, shaped exactly as SocialApiService sends them (interim: plain OkHttp). */
class SocialServerTest {
    private val http = OkHttpClient()
    private val base = "https://social.example/"

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
    }

    private fun call(method: String, path: String, body: Any? = null): Pair<Int, JsonElement?> {
        val rb = body?.let { Gson().toJson(it).toRequestBody("application/json".toMediaType()) }
        val req = Request.Builder().url(base + path).method(method, rb ?: if (method == "POST") ByteArray(0).toRequestBody() else null).build()
        http.newCall(req).execute().use { r ->
            val text = r.body!!.string()
            return r.code to if (r.isSuccessful && text.isNotEmpty()) Gson().fromJson(text, JsonElement::class.java) else null
        }
    }

    private fun posts(dev: String) = call("GET", "api/posts?deviceId=$dev").second as JsonArray

    @Test
    fun deviceIdentifiesPostsLikesCommentsReportsAndBlocks() {
        call("POST", "api/auth/identificar", mapOf("deviceId" to "A", "nome" to "Ana", "local" to "Centro", "segredo" to "sa"))
        call("POST", "api/auth/identificar", mapOf("deviceId" to "B", "nome" to "Bia", "local" to "Praia"))
        val post = mapOf("id" to "p1", "autor" to "Ana", "local" to "Centro", "texto" to "Oi #Praia", "timestamp" to 5L,
            "curtidas" to 9, "sincronizado" to false, "deviceId" to "A", "tipo" to "texto")
        assertEquals(200, call("POST", "api/posts", post).first)
        assertEquals(200, call("POST", "api/posts", post).first) // a retry is the same post
        val seen = posts("B")
        assertEquals(1, seen.size())
        val p = seen[0].asJsonObject
        assertEquals(0, p["curtidas"].asInt)
        assertTrue(p["sincronizado"].asBoolean)

        val liked = call("POST", "api/posts/p1/toggle-curtida", mapOf("deviceId" to "B")).second!!.asJsonObject
        assertEquals(1, liked["curtidas"].asInt)
        assertTrue(liked["usuarioCurtiu"].asBoolean)
        assertFalse(posts("A")[0].asJsonObject["usuarioCurtiu"].asBoolean)
        assertEquals(0, call("POST", "api/posts/p1/toggle-curtida", mapOf("deviceId" to "B")).second!!.asJsonObject["curtidas"].asInt)

        val c = mapOf("id" to "c1", "postId" to "p1", "autor" to "Bia", "local" to "Praia", "texto" to "Legal", "timestamp" to 7L,
            "sincronizado" to false, "deviceId" to "B")
        call("POST", "api/posts/p1/comentarios", c)
        call("POST", "api/posts/p1/comentarios", c)
        val cs = call("GET", "api/posts/p1/comentarios?deviceId=A").second as JsonArray
        assertEquals(1, cs.size())
        assertTrue(cs[0].asJsonObject["sincronizado"].asBoolean)
        assertEquals(1, posts("A")[0].asJsonObject["comentarios"].asInt)

        assertEquals(1, (call("GET", "api/posts/buscar?hashtag=praia&deviceId=B").second as JsonArray).size())

        call("POST", "api/bloqueios", mapOf("deviceId" to "B", "bloqueadoId" to "A"))
        assertEquals(0, posts("B").size())
        assertEquals(1, posts("A").size())
        assertEquals("A", (call("GET", "api/bloqueios/B").second as JsonArray)[0].asJsonObject["deviceId"].asString)
        call("DELETE", "api/bloqueios/A?deviceId=B")
        assertEquals(1, posts("B").size())

        for (who in listOf("B", "C", "B", "D")) {
            val r = call("POST", "api/posts/p1/denunciar", mapOf("deviceId" to who)).second!!.asJsonObject
            assertEquals(who == "D", r["removido"].asBoolean)
        }
        assertEquals(0, posts("B").size())
    }

    @Test
    fun ownerDeletesWithSegredoAndAGoneItemIs404() {
        call("POST", "api/auth/identificar", mapOf("deviceId" to "A", "nome" to "Ana", "local" to "Centro", "segredo" to "sa"))
        call("POST", "api/posts", mapOf("id" to "p1", "autor" to "Ana", "local" to "C", "texto" to "x", "timestamp" to 1L, "deviceId" to "A", "tipo" to "texto"))
        assertEquals(403, call("DELETE", "api/posts/p1?deviceId=A&segredo=outro").first)
        assertEquals(204, call("DELETE", "api/posts/p1?deviceId=A&segredo=sa").first)
        assertEquals(404, call("DELETE", "api/posts/p1?deviceId=A&segredo=sa").first)
    }

    @Test
    fun storiesAndUploads() {
        val bytes = ByteArray(3000) { it.toByte() }
        val part = MultipartBody.Part.createFormData("video", "v.mp4", bytes.toRequestBody("video/mp4".toMediaType()))
        val req = Request.Builder().url(base + "api/upload/story-video").post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()).build()
        val url = http.newCall(req).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java)["url"].asString }
        assertTrue(url.startsWith("https://social.example/files/"))
        http.newCall(Request.Builder().url(url).build()).execute().use { assertArrayEquals(bytes, it.body!!.bytes()) }

        call("POST", "api/stories", mapOf("deviceId" to "A", "autor" to "Ana", "videoUrl" to url, "duracaoMinutos" to 60, "duracaoImagemMs" to 15000L))
        val g = (call("GET", "api/stories?deviceId=B").second as JsonArray)[0].asJsonObject
        assertTrue(g["temNaoVisualizado"].asBoolean)
        val id = g["stories"].asJsonArray[0].asJsonObject["id"].asString
        call("POST", "api/stories/$id/visualizar", mapOf("deviceId" to "B"))
        assertFalse((call("GET", "api/stories?deviceId=B").second as JsonArray)[0].asJsonObject["temNaoVisualizado"].asBoolean)
        assertEquals(403, call("GET", "api/stories/$id/visualizacoes?deviceId=B").first)
        assertEquals("B", (call("GET", "api/stories/$id/visualizacoes?deviceId=A").second as JsonArray)[0].asJsonObject["deviceId"].asString)
    }
}
