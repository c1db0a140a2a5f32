/*
 * A work result whose instances all compare equal. hashCode comes from the class name, so it
 * agrees with equals, and every instance prints as Retry.
 */
package unnamed;

public final class RetryMarker extends WorkResult {

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        return o != null && RetryMarker.class == o.getClass();
    }

    @Override
    public final int hashCode() {
        return RetryMarker.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
