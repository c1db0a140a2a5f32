package unnamed;

/** One set of insets in pixels. */
public final class InsetsInfo {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
