/*
 * Holds the video-ads sheet's views as fields: its root, a close button, a progress bar, the ad
 * list and the text for an empty list. The constructor stores what its caller found and does no
 * lookup of its own.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** The video-ads sheet's views (layout bottom_sheet_anuncios). */
public final class AnunciosSheetBinding {
    public final LinearLayout root;
    public final MaterialButton btnClose;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public AnunciosSheetBinding(LinearLayout root, MaterialButton btnClose, ProgressBar progress,
            RecyclerView recyclerView, TextView emptyView) {
        this.root = root;
        this.btnClose = btnClose;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
