/*
 * Handles the send button of the feed's comment sheet. An unidentified user gets the
 * identification prompt and nothing is sent. Otherwise the trimmed input and the reply target held
 * in the shared ValueHolder, which ActionClickListener case 2 clears, go to a
 * SubmitReplyCoroutine. The same binding, holder and adapter are handed to that coroutine.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.ComentarioEntity;
import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.example.guiasalvaterra.ui.feed.FeedActivity;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CommentSubmitListener implements View.OnClickListener {
    public final FeedActivity activity;
    public final SheetComentariosBinding bindings;
    public final ValueHolder holder;
    public final PostEntity post;
    public final ComentarioAdapter adapter;

    public CommentSubmitListener(FeedActivity feedActivity, SheetComentariosBinding activityBinding, ValueHolder valueHolder, PostEntity postEntity, ComentarioAdapter adapterWrapper) {
        this.activity = feedActivity;
        this.bindings = activityBinding;
        this.holder = valueHolder;
        this.post = postEntity;
        this.adapter = adapterWrapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedActivity feedActivity = this.activity;
        UsuarioPrefs usuarioPrefs = feedActivity.usuarioPrefs;
        // Clicking before usuarioPrefs has been assigned throws
        // UninitializedPropertyAccessException; the throw null after it is never reached.
        if (usuarioPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
            throw null;
        } else if (!usuarioPrefs.estaIdentificado()) {
            feedActivity.showIdentificationPrompt();
        } else {
            SheetComentariosBinding activityBinding = this.bindings;
            // Whitespace is trimmed here, but an empty result is not rejected; it is passed on as
            // is.
            String text = StringsKt.trim(String.valueOf(((TextInputEditText) activityBinding.commentInput).getText())).toString();
            ValueHolder valueHolder = this.holder;
            // Comment being replied to, if any
            ComentarioEntity replyTarget = (ComentarioEntity) valueHolder.value;
            ((ImageButton) activityBinding.sendButton).setEnabled(false);
            // Runs on the activity's lifecycle scope, so the job is cancelled when the activity is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitReplyCoroutine(feedActivity, this.post, text, replyTarget, activityBinding, valueHolder, this.adapter, null));
        }
    }
}
