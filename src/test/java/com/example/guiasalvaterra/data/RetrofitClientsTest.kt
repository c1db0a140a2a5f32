/*
 * Checks that the content Retrofit client's OkHttp client asks for cacheable responses.
 * retrofitOf() reaches the Retrofit instance behind a service proxy by reflection, and its call
 * factory is used to send one request to a local HTTP server that records the Cache-Control header
 * it receives.
 */
package com.example.guiasalvaterra.data

import android.content.Context
import com.example.guiasalvaterra.data.remote.RetrofitClient
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RetrofitClientsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The Retrofit instance behind a service proxy (its handler is Retrofit's inner class). */
    private fun retrofitOf(service: Any): Retrofit {
        val handler = Proxy.getInvocationHandler(service)
        // this$0 is the field the Java compiler gives an inner class for its enclosing instance,
        // here the Retrofit object.
        val field = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }
        return field.get(handler) as Retrofit
    }

    @Test
    fun contentClientAsksForCacheableResponses() {
        val client = retrofitOf(RetrofitClient.INSTANCE.create(context)).callFactory() as OkHttpClient
        // The first interceptor sets Cache-Control on every request the client sends.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        var seen: String? = null
        server.createContext("/") { exchange ->
            seen = exchange.requestHeaders.getFirst("Cache-Control")
            // A length of -1 sends the status with no body, enough for the call to complete.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://${server.address.hostString}:${server.address.port}/conteudo/praias.json"
            client.newCall(Request.Builder().url(url).build()).execute().close()
        } finally {
            // Stops at once, whether or not the call succeeded.
            server.stop(0)
        }
        assertEquals("public, max-age=3600", seen)
    }
}
