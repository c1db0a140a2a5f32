/*
 * A RatingBar that uses the default style attribute and loads a star bitmap through BitmapHelper
 * from the same attributes, then widens its measurement to fit that bitmap once per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public final class BitmapRatingBar extends RatingBar {
    public final BitmapHelper bitmapHelper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2130969511);
        ViewHelper.checkTheme(this, getContext());
        this.bitmapHelper = new BitmapHelper(this);
        this.bitmapHelper.loadFromAttributes(attributeSet, 2130969511);
    }

    @Override // android.view.View, android.widget.RatingBar
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Width follows the star bitmap times the number of stars
        Bitmap bitmap = (Bitmap) this.bitmapHelper.bitmap;
        // With no bitmap loaded, the width from super.onMeasure stands.
        if (bitmap != null) {
            // Example: a 24 px bitmap and 5 stars ask for 120 px; under an AT_MOST spec of 100 the
            // result is 100 with the too-small state bit set. The height is kept from super.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
