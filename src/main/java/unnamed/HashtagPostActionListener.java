/*
 * Routes one post-list callback from the hashtag screen to a response chosen by the action code
 * fixed at construction. Codes 0 and 3 launch SuspendBlock coroutines on the activity's lifecycle
 * scope, 1 and 7 open comments, 2 shares, 4 opens the editor, 5 asks for a report reason and 6
 * opens the author's profile. Any other code treats the argument as a tapped hashtag. The
 * argument's type depends on the code: a String for 0 and the fallback, a PostEntity otherwise, so
 * a mismatched pairing fails with ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.ui.feed.EditarPostActivity;
import com.example.guiasalvaterra.ui.feed.HashtagActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity;

public final class HashtagPostActionListener implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke, so each instance serves one kind of callback.
     */
    public final int action;
    public final HashtagActivity activity;

    public HashtagPostActionListener(HashtagActivity hashtagActivity, int action) {
        this.action = action;
        this.activity = hashtagActivity;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.action) {
            case 0:
                String postId = (String) argument;
                int likeFlag = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity hashtagActivity = this.activity;
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed. Likes pass the post id with 12, and deletes pass
                // the whole post with 13, to the same SuspendBlock class.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hashtagActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(hashtagActivity, postId, null, 12));
                return Unit.INSTANCE;
            case 1:
                PostEntity postEntity = (PostEntity) argument;
                int commentFlag = HashtagActivity.DEFAULT_FLAG;
                this.activity.openComments(postEntity);
                return Unit.INSTANCE;
            case 2:
                PostEntity sharedPost = (PostEntity) argument;
                int shareFlag = HashtagActivity.DEFAULT_FLAG;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // Builds plain text as author (place): text, for example A (B): C, and wraps it in
                // a chooser titled Compartilhar so the user picks the target app.
                shareIntent.putExtra("android.intent.extra.TEXT", sharedPost.getAutor() + " (" + sharedPost.getLocal() + "): " + sharedPost.getTexto());
                this.activity.startActivity(Intent.createChooser(shareIntent, "Compartilhar"));
                return Unit.INSTANCE;
            case 3:
                PostEntity deletedPost = (PostEntity) argument;
                int deleteFlag = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity launchingActivity = this.activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(launchingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(launchingActivity, deletedPost, null, 13));
                return Unit.INSTANCE;
            case 4:
                PostEntity editedPost = (PostEntity) argument;
                int editFlag = HashtagActivity.DEFAULT_FLAG;
                Intent editIntent = new Intent(this.activity, EditarPostActivity.class);
                // Passes the id, the text and both media URLs as extras, so the editor starts with
                // the post's current content.
                editIntent.putExtra("postId", editedPost.getId());
                editIntent.putExtra("texto", editedPost.getTexto());
                editIntent.putExtra("imagemUrl", editedPost.getImagemUrl());
                editIntent.putExtra("audioUrl", editedPost.getAudioUrl());
                this.activity.startActivity(editIntent);
                return Unit.INSTANCE;
            case 5:
                PostEntity reportedPost = (PostEntity) argument;
                int reportFlag = HashtagActivity.DEFAULT_FLAG;
                String[] reasons = {"Conteúdo impróprio ou ofensivo", "Nudez ou conteúdo sexual", "Discurso de ódio ou preconceito", "Violência", "Spam ou golpe", "Outro motivo"};
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                alertDialogBuilder.setTitle("Denunciar post");
                // Tapping a reason goes to DialogClickListener with the reason list, the activity
                // and the post; the trailing 3 is that listener's own mode code.
                DialogClickListener choiceListener = new DialogClickListener(reasons, this.activity, reportedPost, 3);
                alertDialogBuilder.setItems(reasons, choiceListener);

                // With a null listener, Cancelar only dismisses the dialog.
                alertDialogBuilder.setNegativeButton("Cancelar", null);
                alertDialogBuilder.show();
                return Unit.INSTANCE;
            case 6:
                PostEntity authorPost = (PostEntity) argument;
                int profileFlag = HashtagActivity.DEFAULT_FLAG;
                String deviceId = authorPost.getDeviceId();
                // A null or empty device id shows a short toast instead of opening a profile that
                // has nothing to look up.
                if (deviceId == null || deviceId.length() == 0) {
                    Toast.makeText(this.activity, "Perfil indisponível", 0).show();
                } else {
                    Intent profileIntent = new Intent(this.activity, PerfilPublicoActivity.class);
                    profileIntent.putExtra("deviceId", authorPost.getDeviceId());
                    // The author name is sent as nomeFallback along with the device id.
                    profileIntent.putExtra("nomeFallback", authorPost.getAutor());
                    this.activity.startActivity(profileIntent);
                }
                return Unit.INSTANCE;
            case 7:
                PostEntity mediaPost = (PostEntity) argument;
                int mediaFlag = HashtagActivity.DEFAULT_FLAG;
                this.activity.openComments(mediaPost);
                return Unit.INSTANCE;
            default:
                String tappedHashtag = (String) argument;
                int hashtagFlag = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity currentScreen = this.activity;
                // Tapping the hashtag already shown, ignoring case (Praia and praia count as
                // equal), does nothing, so the same screen is not stacked again.
                if (!tappedHashtag.equalsIgnoreCase(currentScreen.hashtag)) {
                    Intent hashtagIntent = new Intent(currentScreen, HashtagActivity.class);
                    hashtagIntent.putExtra("hashtag", tappedHashtag);
                    currentScreen.startActivity(hashtagIntent);
                }
                return Unit.INSTANCE;
        }
    }
}
