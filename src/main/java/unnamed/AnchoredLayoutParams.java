/*
 * Layout parameters that add a public rk1 anchor field on top of vb1; each constructor passes its
 * arguments unchanged to the matching vb1 constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends vb1 {
    public rk1 anchor;

    public AnchoredLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnchoredLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public AnchoredLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AnchoredLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
