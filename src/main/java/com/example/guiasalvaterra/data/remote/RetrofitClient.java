package com.example.guiasalvaterra.data.remote;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.b31;
import unnamed.c31;
import unnamed.ix1;
import unnamed.yg;
import unnamed.yj0;

public final class RetrofitClient {
    private static final String BASE_URL = "https://conteudo.example/";
    public static final RetrofitClient INSTANCE = new RetrofitClient();
    /**
     * volatile so a thread that sees a non-null value also sees the fully built service.
     */
    private static volatile GuiaApiService instance;

    private RetrofitClient() {
    }

    /**
     * Runs once per process, so only the first caller's context decides the cache directory and
     * log level.
     */
    private final GuiaApiService buildService(Context context) {
        // Responses are cached on disk under the app cache directory in "http_cache".
        File cacheDir = new File(context.getCacheDir(), "http_cache");
        yg httpCache = new yg(cacheDir);
        b31 clientBuilder = new b31();
        clientBuilder.f = httpCache;
        clientBuilder.k = ix1.b(15L);
        clientBuilder.l = ix1.b(15L);
        // Pede respostas que possam ficar em cache por até uma hora
        clientBuilder.c.add(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                request.header("Cache-Control", "public, max-age=3600");
                return chain.proceed(request.build());
            }
        });
        yj0 loggingInterceptor = new yj0();
        // Nível de log conforme o app seja depurável ou não
        loggingInterceptor.b = (context.getApplicationInfo().flags & 2) == 0 ? 1 : 2;
        clientBuilder.c.add(loggingInterceptor);
        c31 httpClient = new c31(clientBuilder);
        Object service = new Retrofit.Builder().baseUrl(BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build().create(GuiaApiService.class);
        return (GuiaApiService) service;
    }

    /**
     * Double-checked: the second read inside the lock keeps two racing first calls from each
     * building a client. Later calls skip the lock.
     */
    public final GuiaApiService create(Context context) {
        GuiaApiService created;
        GuiaApiService guiaApiService = instance;
        if (guiaApiService == null) {
            synchronized (this) {
                guiaApiService = instance;
                if (guiaApiService == null) {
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
