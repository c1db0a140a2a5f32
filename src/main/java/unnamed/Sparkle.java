package unnamed;

/** A sparkle circling the dancer in Carimbó mode (angle in degrees, distance in dancer units). */
public final class Sparkle {
    public float angle;
    public float distance;
    public float speed;
    public int color;
    public float size;
    public float life;
}
