/*
 * Holds the story viewers sheet's root, its loading spinner, its list and its empty-state text.
 * All four are final and set once, so the code showing the sheet can switch between them.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of the story viewers sheet (layout 2131558449). */
public final class ViewersSheetBinding {
    public final LinearLayout root;
    public final ProgressBar loading;
    public final RecyclerView list;
    public final TextView emptyText;

    public ViewersSheetBinding(LinearLayout root, ProgressBar loading, RecyclerView list, TextView emptyText) {
        this.root = root;
        this.loading = loading;
        this.list = list;
        this.emptyText = emptyText;
    }
}
