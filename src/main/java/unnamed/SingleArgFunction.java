package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** AudioTrimView's listener: Kotlin's {@code (Long) -> Unit}. */
public interface SingleArgFunction extends Function1<Long, Unit> {
}
