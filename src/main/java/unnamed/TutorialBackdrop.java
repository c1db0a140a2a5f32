/*
 * Paints a dim layer over its whole area and, when spotlight is on, clears a rounded hole around
 * each anchor view, placed from both views' window locations. It swallows every touch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/** The tutorial's dimmed backdrop, with a rounded window cut around each anchor when spotlit. */
@SuppressLint("ViewConstructor")
public final class TutorialBackdrop extends View {

    public final TutorialOverlay overlay;
    public final List anchors;
    public final boolean spotlight;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TutorialBackdrop(TutorialOverlay overlay, Activity activity, List anchors, boolean spotlight) {
        super(activity);
        this.overlay = overlay;
        this.anchors = anchors;
        this.spotlight = spotlight;
        dimPaint.setColor(Color.parseColor("#B3000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A software layer lets the CLEAR paint make the holes transparent, showing the views
        // below instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (!spotlight) {
            return;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        // The margin is 8 dp. With density 2 it is 16 px, so a 40 px square anchor at window (100,
        // 200), with this view at (0, 50), gets a hole from (84, 134) to (156, 206) with corner
        // radius 32.
        float margin = 8.0f * overlay.density;
        int[] location = new int[2];
        for (Object anchor : anchors) {
            // Each anchor must be a View, or the cast throws.
            View view = (View) anchor;
            view.getLocationInWindow(location);
            // Subtracting this view's own window position turns the anchor's window coordinates
            // into this canvas's coordinates.
            float left = location[0] - own[0] - margin;
            float top = location[1] - own[1] - margin;
            RectF hole = new RectF(left, top, left + view.getWidth() + 2 * margin, top + view.getHeight() + 2 * margin);
            canvas.drawRoundRect(hole, 2 * margin, 2 * margin, clearPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches stop here: only the tutorial's own buttons act while it is shown.
        return true;
    }
}
