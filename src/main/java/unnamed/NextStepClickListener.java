/*
 * Moves the tutorial overlay one step forward on each tap, or ends it on the last step. isLast is
 * fixed when the listener is made for a given step.
 */
package unnamed;

import android.view.View;

/** The tutorial's "Próximo" / "Concluir" button. */
public final class NextStepClickListener implements View.OnClickListener {

    public final boolean isLast;
    public final TutorialOverlay overlay;

    public NextStepClickListener(boolean isLast, TutorialOverlay overlay) {
        this.isLast = isLast;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        if (isLast) {
            overlay.completeTutorial();
        } else {
            // The index is raised before showStep so that the overlay draws the next step.
            overlay.stepIndex++;
            overlay.showStep();
        }
    }
}
