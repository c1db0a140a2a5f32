/*
 * Builds a table from each Proxy.Type ordinal to a case number: DIRECT maps to 1, HTTP to 2, and
 * every other type to 0. A constant that is missing at run time is skipped through
 * NoSuchFieldError.
 */
package unnamed;

import java.net.Proxy;

abstract public class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] types = new int[Proxy.Type.values().length];
        try {
            types[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            types[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = types;
    }
}
