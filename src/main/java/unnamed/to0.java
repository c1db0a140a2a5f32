package unnamed;

import kotlin.Lazy;

/** kotlin.Lazy. */
public interface to0<T> extends Lazy<T> {
}
