package com.example.guiasalvaterra.data.remote;

import android.content.Context;

import com.example.guiasalvaterra.data.local.ServerConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.b31;
import unnamed.c31;
import unnamed.ix1;
import unnamed.yj0;

/**
 * Unlike RetrofitClient, no HTTP cache is set, and the limits are larger, to suit uploads.
 */
public final class SocialRetrofitClient {
    public static final SocialRetrofitClient INSTANCE = new SocialRetrofitClient();
    private static volatile SocialApiService instance;

    private SocialRetrofitClient() {
    }

    private final SocialApiService buildService(Context context) {
        b31 clientBuilder = new b31();
        clientBuilder.k = ix1.b(20L);
        clientBuilder.m = ix1.b(120L);
        clientBuilder.l = ix1.b(60L);
        yj0 loggingInterceptor = new yj0();
        // Nível de log conforme o app seja depurável ou não
        loggingInterceptor.b = (context.getApplicationInfo().flags & 2) == 0 ? 1 : 2;
        clientBuilder.c.add(loggingInterceptor);
        c31 okHttpClient = new c31(clientBuilder);
        // ServerConfig.BASE_URL is a constant and is baked in at compile time.
        Object service = new Retrofit.Builder().baseUrl(ServerConfig.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build().create(SocialApiService.class);
        return (SocialApiService) service;
    }

    /**
     * Built once with the first caller's context. The second read inside the lock keeps racing
     * callers from building twice.
     */
    public final SocialApiService create(Context context) {
        SocialApiService created;
        SocialApiService socialApiService = instance;
        if (socialApiService == null) {
            synchronized (this) {
                socialApiService = instance;
                if (socialApiService == null) {
                    socialApiService = INSTANCE.buildService(context);
                    instance = socialApiService;
                }
                created = socialApiService;
            }
            return created;
        }
        return socialApiService;
    }

    /**
     * Only the next create() rebuilds the service. References already handed out keep working. A
     * create() running at the same time may still return the old instance, since this runs without
     * the lock.
     */
    public final void invalidate() {
        instance = null;
    }
}
