package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * okhttp3.OkHttpClient.Builder as the code fills it: c = interceptors, f = cache, k/l/m = connect,
 * read and write timeouts in milliseconds (OkHttp's defaults until set).
 */
public final class b31 {
    public final List<Interceptor> c = new ArrayList<>();
    public yg f;
    public int k = 10000;
    public int l = 10000;
    public int m = 10000;
}
