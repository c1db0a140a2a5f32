/*
 * Builds and lazily caches a single GuiaApiService for the content API, with responses decoded by
 * Gson. create uses double-checked locking on the volatile instance field. The first caller's
 * context configures an OkHttp client with a disk cache, 15-second timeouts, a header-setting
 * interceptor and logging that depends on whether the app is debuggable. Every later call returns
 * that same service, whatever context it passes.
 */
package com.example.guiasalvaterra.data.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitClient {
    private static final String BASE_URL = "https://conteudo.example/";
    public static final RetrofitClient INSTANCE = new RetrofitClient();
    private static volatile GuiaApiService instance;

    private RetrofitClient() {
    }

    private final GuiaApiService buildService(Context context) {
        // Responses are cached on disk under the app cache directory in "http_cache", up to 10 MiB.
        File cacheDir = new File(context.getCacheDir(), "http_cache");
        Cache httpCache = new Cache(cacheDir, 10L * 1024 * 1024);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(httpCache);
        // Connect and read each give up after 15 seconds, and the write timeout stays at OkHttp's
        // default.
        clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        // Pede respostas que possam ficar em cache por até uma hora
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // Replaces any Cache-Control header already set on the outgoing request. 3600
                // seconds is one hour.
                request.header("Cache-Control", "public, max-age=3600");
                return chain.proceed(request.build());
            }
        });
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Nível de log conforme o app seja depurável ou não
        loggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BASIC);
        // Added after the header interceptor, so each request it logs already carries the
        // Cache-Control header.
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient httpClient = clientBuilder.build();
        return new Retrofit.Builder().baseUrl(BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build().create(GuiaApiService.class);
    }

    public final GuiaApiService create(Context context) {
        GuiaApiService created;
        GuiaApiService guiaApiService = instance;
        // The fast path reads the volatile field without locking. The null check is repeated
        // inside the lock so that two racing callers still build only one service.
        if (guiaApiService == null) {
            synchronized (this) {
                guiaApiService = instance;
                if (guiaApiService == null) {
                    // A context passed by any later caller is ignored once instance is set.
                    guiaApiService = INSTANCE.buildService(context);
                    instance = guiaApiService;
                }
                created = guiaApiService;
            }
            return created;
        }
        return guiaApiService;
    }
}
