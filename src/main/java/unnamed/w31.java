package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** A static helper under a short name, handing on to the library function it stands for. */
public final class w31 {

    private w31() {
    }

    /** Kotlin's closeFinally: closes, adding a close failure to the original error as suppressed. */
    public static void h(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
