package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Merged static holder; here only Kotlin's getKotlinClass(Class). */
public final class rc1 {
    private rc1() {
    }

    public static <T> KClass<T> a(Class<T> javaClass) {
        return JvmClassMappingKt.getKotlinClass(javaClass);
    }
}
