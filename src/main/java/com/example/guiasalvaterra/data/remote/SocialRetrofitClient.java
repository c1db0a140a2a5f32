/*
 * Builds and lazily caches a single SocialApiService aimed at ServerConfig.BASE_URL, using
 * double-checked locking as the content client does but with no HTTP cache. Timeouts are 20 s to
 * connect, 60 s to read and 120 s to write. invalidate clears the cached service, so the next
 * create call builds a new client from the context it is given.
 */
package com.example.guiasalvaterra.data.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.example.guiasalvaterra.data.local.ServerConfig;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SocialRetrofitClient {
    public static final SocialRetrofitClient INSTANCE = new SocialRetrofitClient();
    private static volatile SocialApiService instance;

    private SocialRetrofitClient() {
    }

    private final SocialApiService buildService(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        // A write timeout longer than the 60-second read timeout gives large request bodies time
        // to finish sending.
        clientBuilder.writeTimeout(120L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Nível de log conforme o app seja depurável ou não
        loggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient okHttpClient = clientBuilder.build();
        return new Retrofit.Builder().baseUrl(ServerConfig.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build().create(SocialApiService.class);
    }

    public final SocialApiService create(Context context) {
        SocialApiService created;
        SocialApiService socialApiService = instance;
        // The lock is taken only while instance is null, and the check is repeated inside it so
        // that concurrent first calls build one service.
        if (socialApiService == null) {
            synchronized (this) {
                socialApiService = instance;
                if (socialApiService == null) {
                    // The logging level is fixed by the context of whichever call builds the
                    // service.
                    socialApiService = INSTANCE.buildService(context);
                    instance = socialApiService;
                }
                created = socialApiService;
            }
            return created;
        }
        return socialApiService;
    }

    public final void invalidate() {
        // A service already handed out keeps working after this. Only later create calls see null
        // and build a new one.
        instance = null;
    }
}
