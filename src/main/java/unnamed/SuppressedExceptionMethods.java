/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class loads. The method
 * found is stored in addSuppressedMethod, which stays null if no match exists.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;

public abstract class SuppressedExceptionMethods {
    public static final Method addSuppressedMethod;

    static {
        // getMethods returns public methods, including inherited ones.
        Method[] methods = Throwable.class.getMethods();
        Method found = null;
        for (Method method : methods) {
            if (Objects.equals(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Overloads with any other parameter count map to null, so they can never equal
                // Throwable.class.
                Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Objects.equals(parameterType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // The getSuppressed lookup result is not kept.
        for (Method method : methods) {
            if (Objects.equals(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
