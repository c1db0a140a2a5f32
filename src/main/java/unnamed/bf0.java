package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 under the obfuscated name the adapters' callback fields use. */
public interface bf0 extends Function1<Object, Object> {
}
