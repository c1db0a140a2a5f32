/*
 * Keeps one post row's views as final fields, assigned once in the constructor, so a row holder
 * reaches each view without lookups. The fields cover the author line, the post text, image, audio
 * and video, the counters and the row's action buttons.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** A post row's views (layout feed_item), in the order FeedAdapter hands them over. */
public final class FeedItemBinding {
    public final MaterialCardView root;
    /**
     * Audio row: its container, the play button and the duration text (tvAudioDuration).
     */
    public final LinearLayout audioContainer;
    public final MaterialButton btnAudioPlay;
    /**
     * Action buttons: comment, like (btnCurtir), delete, edit, report and share; report is an
     * ImageButton, unlike the rest.
     */
    public final MaterialButton btnComment;
    public final MaterialButton btnCurtir;
    public final MaterialButton btnDelete;
    public final MaterialButton btnEdit;
    public final ImageButton btnReport;
    public final MaterialButton btnShare;
    /**
     * The post image and the author photo.
     */
    public final ImageView ivMedia;
    public final ImageView ivUserPhoto;
    public final TextView tvAudioDuration;
    public final TextView tvAutor;
    /**
     * Counters for comments and likes.
     */
    public final TextView tvComments;
    public final TextView tvData;
    public final TextView tvLikes;
    public final TextView tvLocal;
    /**
     * The post text is shown in a WebView, not a TextView.
     */
    public final WebView wvTexto;
    public final TextView tvVideoHint;
    /**
     * Media3 PlayerView for video, with videoContainer beside it and tvVideoHint as its hint text.
     */
    public final PlayerView playerView;
    public final FrameLayout videoContainer;

    public FeedItemBinding(MaterialCardView root, LinearLayout audioContainer, MaterialButton btnAudioPlay,
            MaterialButton btnComment, MaterialButton btnCurtir, MaterialButton btnDelete, MaterialButton btnEdit,
            ImageButton btnReport, MaterialButton btnShare, ImageView ivMedia, ImageView ivUserPhoto,
            TextView tvAudioDuration, TextView tvAutor, TextView tvComments, TextView tvData, TextView tvLikes,
            TextView tvLocal, WebView wvTexto, TextView tvVideoHint, PlayerView playerView, FrameLayout videoContainer) {
        this.root = root;
        this.audioContainer = audioContainer;
        this.btnAudioPlay = btnAudioPlay;
        this.btnComment = btnComment;
        this.btnCurtir = btnCurtir;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnReport = btnReport;
        this.btnShare = btnShare;
        this.ivMedia = ivMedia;
        this.ivUserPhoto = ivUserPhoto;
        this.tvAudioDuration = tvAudioDuration;
        this.tvAutor = tvAutor;
        this.tvComments = tvComments;
        this.tvData = tvData;
        this.tvLikes = tvLikes;
        this.tvLocal = tvLocal;
        this.wvTexto = wvTexto;
        this.tvVideoHint = tvVideoHint;
        this.playerView = playerView;
        this.videoContainer = videoContainer;
    }
}
