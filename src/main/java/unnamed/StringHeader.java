/*
 * Wraps a string with value-based equals and hashCode, so two headers with the same text are
 * equal. value must be non-null for either call.
 */
package unnamed;

public final class StringHeader {
    public final String value;

    public StringHeader(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringHeader)) {
            return false;
        }
        return this.value.equals(((StringHeader) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return CommonUtils.buildString(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
