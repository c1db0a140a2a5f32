package unnamed;

import java.io.File;

import okhttp3.Cache;

/** okhttp3.Cache in the given directory; the code gives no size, so it holds up to 10 MiB. */
public final class yg {
    public final Cache a;

    public yg(File directory) {
        this.a = new Cache(directory, 10L * 1024 * 1024);
    }
}
