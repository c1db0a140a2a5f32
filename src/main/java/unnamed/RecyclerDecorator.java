/*
 * Base class for RecyclerView drawing hooks; both methods do nothing here, so subclasses override
 * only the ones they need.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerDecorator {
    public void onDrawItems(Canvas canvas, RecyclerView parent) {
        // Default empty implementation
    }

    public void onAttachView(RecyclerView view) {
        // Default empty implementation
    }
}
