package unnamed;

import java.util.concurrent.TimeUnit;

/** Merged static holder; here only OkHttp's timeout conversion: seconds to milliseconds. */
public final class ix1 {
    private ix1() {
    }

    public static int b(long seconds) {
        return (int) TimeUnit.SECONDS.toMillis(seconds);
    }
}
