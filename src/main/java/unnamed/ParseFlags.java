/*
 * Mutable holder for three status flags and a count, with no behaviour.
 */
package unnamed;

public final class ParseFlags {
    public boolean isClosed;
    public boolean isReady;
    public boolean isFailed;
    public int count;
}
