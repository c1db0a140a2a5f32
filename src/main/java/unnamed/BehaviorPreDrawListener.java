/*
 * Defers an expandable behavior's update for a child view to the anchor view's next pre-draw pass.
 * The listener removes itself first, so it runs once, and acts only if the behavior's state still
 * equals the one recorded when it was created. In both paths it returns false, which cancels that
 * frame's draw.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class BehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchor;
    public final int expectedState;
    public final ExpandableComponent child;

    public BehaviorPreDrawListener(ExpandableBehavior expandableBehavior, View view, int i, ExpandableComponent expandableComponent) {
        this.behavior = expandableBehavior;
        this.anchor = view;
        this.expectedState = i;
        this.child = expandableComponent;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.anchor;
        // Removed before anything else so a later pre-draw pass cannot run this again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        // If the state changed between scheduling and drawing, the update is skipped.
        if (expandableBehavior.a == this.expectedState) {
            ExpandableComponent child = this.child;
            // The child must be a FloatingActionButton, or this cast throws.
            expandableBehavior.w((View) child, view, ((FloatingActionButton) child).o.a, false);
            return false;
        }
        return false;
    }
}
