package com.example.guiasalvaterra.data

import android.content.Context
import android.content.pm.ApplicationInfo
import com.example.guiasalvaterra.data.remote.RetrofitClient
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import unnamed.yj0
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RetrofitClientsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The Retrofit instance behind a service proxy (its handler is Retrofit's inner class). */
    private fun retrofitOf(service: Any): Retrofit {
        val handler = Proxy.getInvocationHandler(service)
        val field = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }
        return field.get(handler) as Retrofit
    }

    @Test
    fun contentClientCachesAndAsksForCacheableResponses() {
        val service = RetrofitClient.INSTANCE.create(context)
        assertSame(service, RetrofitClient.INSTANCE.create(context))
        val retrofit = retrofitOf(service)
        assertEquals("https://conteudo.example/", retrofit.baseUrl().toString())
        val client = retrofit.callFactory() as OkHttpClient
        assertEquals(15_000, client.connectTimeoutMillis)
        assertEquals(15_000, client.readTimeoutMillis)
        assertEquals(File(context.cacheDir, "http_cache"), client.cache!!.directory)
        assertEquals(HttpLoggingInterceptor.Level.NONE, (client.interceptors[1] as yj0).level)

        // The first interceptor sets Cache-Control on every request the client sends.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        var seen: String? = null
        server.createContext("/") { exchange ->
            seen = exchange.requestHeaders.getFirst("Cache-Control")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://${server.address.hostString}:${server.address.port}/conteudo/praias.json"
            client.newCall(Request.Builder().url(url).build()).execute().close()
        } finally {
            server.stop(0)
        }
        assertEquals("public, max-age=3600", seen)
    }

    @Test
    fun socialClientHasUploadTimeoutsNoCacheAndLogsWhenDebuggable() {
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        SocialRetrofitClient.INSTANCE.invalidate()
        val retrofit = retrofitOf(SocialRetrofitClient.INSTANCE.create(context))
        assertEquals("https://social.example/", retrofit.baseUrl().toString())
        val client = retrofit.callFactory() as OkHttpClient
        assertEquals(20_000, client.connectTimeoutMillis)
        assertEquals(60_000, client.readTimeoutMillis)
        assertEquals(120_000, client.writeTimeoutMillis)
        assertNull(client.cache)
        assertEquals(HttpLoggingInterceptor.Level.BASIC, (client.interceptors.single() as yj0).level)
    }
}
