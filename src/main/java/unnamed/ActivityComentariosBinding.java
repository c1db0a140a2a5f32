/*
 * Holds the comments screen's views as fields, so callers reach them directly instead of looking
 * each one up by id. These are the root layout, the post's text, the comment list with its
 * empty-state text, the input with its send button, and the reply bar with its label and cancel
 * view. The constructor only stores what its caller passes.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

/** The comments screen's views (layout 2131558429, activity_comentarios). */
public final class ActivityComentariosBinding {
    public final ConstraintLayout root;
    public final TextView cancelReplyView;
    public final ImageButton sendButton;
    public final LinearLayout replyLayout;
    public final TextInputEditText inputText;
    public final TextInputEditText inputEditText;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final TextView postText;
    public final TextView replyLabel;

    public ActivityComentariosBinding(ConstraintLayout root, TextView cancelReplyView, ImageButton sendButton,
            LinearLayout replyLayout, TextInputEditText inputText, RecyclerView recyclerView, TextView emptyView,
            TextView postText, TextView replyLabel) {
        this.root = root;
        this.cancelReplyView = cancelReplyView;
        this.sendButton = sendButton;
        this.replyLayout = replyLayout;
        this.inputText = inputText;
        // inputEditText gets the same view as inputText, so both names reach the one input field.
        this.inputEditText = inputText;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.postText = postText;
        this.replyLabel = replyLabel;
    }
}
