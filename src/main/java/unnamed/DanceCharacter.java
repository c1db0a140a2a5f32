/*
 * Holds the dancer's changing animation state beside a fixed set of paints built once per
 * instance, so drawing reuses the same objects. Three private helpers build every paint: fill
 * makes an anti-aliased fill of one colour, arc turns that into a stroke of a given width, and
 * line adds a round cap on top. Positions are flat arrays of x, y pairs.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The Carimbó dancer that DanceGameView draws: its animation clock and phases, its sparkles, and
 * the paints of each part. Coordinates are the dancer's local units (face at the origin).
 */
public final class DanceCharacter {

    /**
     * All five animation values start at zero, and nothing in this class advances them.
     */
    public float time = 0f;
    public float phase = 0f;
    public float armPhase = 0f;
    public float swayPhase = 0f;
    public float rotation = 0f;

    /**
     * Starts empty.
     */
    public final ArrayList<Sparkle> sparkles = new ArrayList<>();

    /**
     * Four colours, parsed once at construction.
     */
    public final int[] palette = {
            Color.parseColor("#FFD700"),
            Color.parseColor("#E53935"),
            Color.parseColor("#43A047"),
            Color.parseColor("#FB8C00")
    };

    /** (x, y) pairs on the skirt. */
    public final float[] sequinPositions = {-60f, 120f, -30f, 135f, 0f, 142f, 30f, 135f, 60f, 120f, -45f, 100f, 45f, 100f};
    /** (x, y) pairs beside the face. */
    public final float[] earringPositions = {-25f, 8f, 25f, 8f};

    public final Paint dressPaint = fill("#E53935");
    public final Paint underskirtPaint = fill("#FFD700");
    public final Paint blousePaint = fill("#FFFFFF");
    public final Paint shoePaint = fill("#3E2723");
    public final Paint handarmoletPaint = fill("#FFD700");
    public final Paint darkSkinPaint = fill("#6D4C41");
    public final Paint neckPaint = fill("#8D6E63");
    public final Paint pendantPaint = fill("#FFD700");
    public final Paint facePaint = fill("#8D6E63");
    public final Paint earringPaint = fill("#FFD700");
    public final Paint petalPaint = fill("#EC407A");
    public final Paint flowerCenterPaint = fill("#FDD835");
    public final Paint eyeWhitePaint = fill("#FFFFFF");
    public final Paint pupilPaint = fill("#212121");
    public final Paint cheekPaint = fill("#F48FB1");
    public final Paint sparklePaint = fill("#FFFFFF");
    public final Paint auraPaint = fill("#FFD700");

    /**
     * Round-capped strokes: 10 and 8 wide for limbs and hands, 3 for the stripes.
     */
    public final Paint skinPaint = line("#8D6E63", 10f);
    public final Paint skinHandPaint = line("#8D6E63", 8f);
    public final Paint stripePaint = line("#E53935", 3f);

    /**
     * Arc paints are strokes that keep the default butt cap.
     */
    public final Paint necklinePaint = arc("#E53935", 3f);
    public final Paint necklacePaint = arc("#FFD700", 2f);
    public final Paint mouthPaint = arc("#B71C1C", 2f);

    {
        // Java runs this initialiser block after the fields above it, so both paints already
        // exist; alpha 120 of 255 leaves the cheeks about 47% opaque.
        cheekPaint.setAlpha(120);
        // A normal blur of radius 30 spreads the aura's edge into a soft glow.
        auraPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.NORMAL));
    }

    private static Paint fill(String color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        return paint;
    }

    private static Paint line(String color, float width) {
        Paint paint = arc(color, width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Reuses fill for anti-aliasing and colour, then switches the style from FILL to STROKE.
     */
    private static Paint arc(String color, float width) {
        Paint paint = fill(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        return paint;
    }
}
