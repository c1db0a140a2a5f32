/*
 * Handles the two buttons of the História screen, choosing the action by the kind fixed at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.guiasalvaterra.HistoriaActivity;
import com.example.guiasalvaterra.ListaActivity;

/** The História screen's buttons: 0 opens the tourist sights list, 1 goes back. */
public final class NavClickListener implements View.OnClickListener {
    public final HistoriaActivity activity;
    public final int kind;

    public NavClickListener(HistoriaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Passes the category turismo under the key categoria, the same category name that
                // the home screen sends to openList for its tourism button. No transition call
                // follows this start.
                activity.startActivity(new Intent(activity, ListaActivity.class).putExtra("categoria", "turismo"));
                return;
            case 1:
                // Goes back through the activity's back handling rather than calling finish
                // directly.
                activity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
