package unnamed;

/** One falling note of the dance game: its height, fall speed (px per frame) and lane. */
public final class Note {
    public float y;
    public final float speed;
    public final int lane;
    public boolean hit = false;
    public boolean missed = false;

    public Note(float y, float speed, int lane) {
        this.y = y;
        this.speed = speed;
        this.lane = lane;
    }
}
