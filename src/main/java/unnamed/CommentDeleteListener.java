/*
 * Reacts to a dialog button press by starting a coroutine on the activity's lifecycle scope. The
 * coroutine runs CommentDeleteLambda with the activity, comment, post and sheet binding captured
 * here, so the work is cancelled when the activity is destroyed.
 */
package unnamed;

import android.content.DialogInterface;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.ComentarioEntity;
import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.ui.feed.FeedActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CommentDeleteListener implements DialogInterface.OnClickListener {
    public final FeedActivity activity;
    public final ComentarioEntity comment;
    public final PostEntity post;
    public final SheetComentariosBinding callback;

    public CommentDeleteListener(FeedActivity activity,
                                 ComentarioEntity comment,
                                 PostEntity post,
                                 SheetComentariosBinding callback) {
        this.activity = activity;
        this.comment = comment;
        this.post = post;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int ignored) {
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this.activity),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CommentDeleteLambda(
                        activity,
                        comment,
                        post,
                        callback,
                        null,
                        1
                )
        );
    }
}
