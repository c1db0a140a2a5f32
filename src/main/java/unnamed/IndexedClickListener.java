package unnamed;

import android.view.View;

/** Click listeners chosen by kind: 11 is the tutorial's "Pular". */
public final class IndexedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public IndexedClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                ((TutorialOverlay) owner).completeTutorial();
                return;
            default:
                return;
        }
    }
}
