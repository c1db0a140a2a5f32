package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** okhttp3.OkHttpClient built from the code's b31 builder. */
public class c31 extends OkHttpClient {
    public c31(b31 builder) {
        super(toBuilder(builder));
    }

    private static OkHttpClient.Builder toBuilder(b31 b) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(b.f == null ? null : b.f.a)
                .connectTimeout(b.k, TimeUnit.MILLISECONDS)
                .readTimeout(b.l, TimeUnit.MILLISECONDS)
                .writeTimeout(b.m, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : b.c) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }
}
