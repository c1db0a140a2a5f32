package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okhttp3.logging.HttpLoggingInterceptor; b is its level as the code sets it (1 = NONE, 2 = BASIC,
 * 3 = HEADERS, 4 = BODY).
 */
public final class yj0 implements Interceptor {
    public int b = 1;
    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();

    public HttpLoggingInterceptor.Level getLevel() {
        return HttpLoggingInterceptor.Level.values()[this.b - 1];
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        this.logger.setLevel(getLevel());
        return this.logger.intercept(chain);
    }
}
