package unnamed;

import android.content.DialogInterface;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Dismiss listeners by kind: 0 the video-ads sheet closed, so every ad player is released. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RecyclerView list = ((AnunciosSheetBinding) target).recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        // Detaching recycles the rows, which releases their players; any left are released here.
        list.setAdapter(null);
        if (adapter instanceof AnuncioVideoAdapter) {
            AnuncioVideoAdapter videos = (AnuncioVideoAdapter) adapter;
            for (ExoPlayer player : new ArrayList<>(videos.activePlayers)) {
                player.release();
            }
            videos.activePlayers.clear();
            videos.currentHolder = null;
        }
    }
}
