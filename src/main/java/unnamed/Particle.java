package unnamed;

/** A spark of the dance game's hit burst; life runs from 1 down to 0. */
public final class Particle {
    public float x;
    public float y;
    public float vx;
    public float vy;
    public final int color;
    public final float radius;
    public float life = 1f;

    public Particle(float x, float y, float vx, float vy, int color, float radius) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.color = color;
        this.radius = radius;
    }
}
