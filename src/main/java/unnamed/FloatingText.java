package unnamed;

/** A judgement text ("PERFEITO!", "BOM!", "ERROU", ...) that rises and fades. */
public final class FloatingText {
    public float x;
    public float y;
    public final String text;
    public final int color;
    public float alpha = 255f;

    public FloatingText(float x, float y, String text, int color) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }
}
