/*
 * Immutable pair of text nodes with a depth; collapsed is true when start and end are the same
 * object by identity.
 */
package unnamed;

public final class ResolvedRange {
    public final boolean collapsed;
    public final TextNode end;
    public final int depth;
    public final TextNode start;

    public ResolvedRange(TextNode start, TextNode end, int depth) {
        this.start = start;
        this.end = end;
        this.depth = depth;
        this.collapsed = (start == end);
    }
}
