/*
 * The feed's adapters call this object with one argument. Each instance is bound to one kind when
 * it is built, and invoke switches on that kind. Each branch casts the argument to the type its
 * kind expects and then does one of three things: shows a dialog, starts another screen, or
 * launches a coroutine in the feed's lifecycle scope. It always returns Unit, so Kotlin callers
 * see an ordinary Function1.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.data.remote.AnuncioVideo;
import com.example.guiasalvaterra.ui.feed.FeedActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The feed's callbacks by kind (the post row's slots, the stories strip and the ad list): 0 report
 * a post, 1 its author's profile, 2 and 7 its comments, 3 a hashtag, 5 a story group, 6 like,
 * 8 share, 9 delete, 10 edit, 11 an ad seen, 12 an ad's link clicked.
 */
public final class VideoCallback implements Function1<Object, Object> {
    /**
     * Every dialog, intent and coroutine is bound to this activity. Coroutines launched in its
     * lifecycleScope are cancelled when the activity is destroyed.
     */
    public final FeedActivity activity;
    /**
     * Fixed for the object's life. The argument passed to invoke must match this kind's expected
     * type, or the cast throws ClassCastException.
     */
    public final int kind;

    public VideoCallback(FeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 0: {
                PostEntity post = (PostEntity) argument;
                // The dialog and the listener get the same array, so their item order must stay
                // the same.
                String[] reasons = {"Conteúdo impróprio ou ofensivo", "Nudez ou conteúdo sexual", "Discurso de ódio ou preconceito", "Violência", "Spam ou golpe", "Outro motivo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Denunciar post");
                builder.setItems(reasons, new DialogClickListener(reasons, activity, post, 1));
                // A null listener means Cancelar only dismisses the dialog.
                builder.setNegativeButton("Cancelar", null);
                builder.show();
                break;
            }
            case 1: {
                PostEntity post = (PostEntity) argument;
                String deviceId = post.getDeviceId();
                // A null or empty device id means there is no profile to open, so only a toast is
                // shown.
                if (deviceId == null || deviceId.length() == 0) {
                    Toast.makeText(activity, "Perfil indisponível", Toast.LENGTH_SHORT).show();
                } else {
                    // The author's name is passed too, under nomeFallback.
                    activity.startActivity(new Intent(activity, com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity.class)
                            .putExtra("deviceId", deviceId).putExtra("nomeFallback", post.getAutor()));
                }
                break;
            }
            // Kinds 2 and 7 open the same comments sheet for the post.
            case 2:
            case 7:
                activity.openComments((PostEntity) argument);
                break;
            case 3: {
                String tag = (String) argument;
                activity.startActivity(new Intent(activity, com.example.guiasalvaterra.ui.feed.HashtagActivity.class).putExtra("hashtag", tag));
                break;
            }
            case 5: {
                String deviceId = (String) argument;
                activity.startActivity(new Intent(activity, com.example.guiasalvaterra.ui.feed.StoryViewerActivity.class).putExtra("deviceId", deviceId));
                break;
            }
            case 6:
                // A like runs as a SuspendBlock with code 8, and the raw argument is passed
                // through without a cast.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(activity, argument, null, 8));
                break;
            case 8: {
                PostEntity post = (PostEntity) argument;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // For example, author A, place Praia and text Olá give "A (Praia): Olá". A null
                // field appears as "null" because of string concatenation.
                intent.putExtra(Intent.EXTRA_TEXT, post.getAutor() + " (" + post.getLocal() + "): " + post.getTexto());
                // createChooser makes the system show the app picker on every share.
                activity.startActivity(Intent.createChooser(intent, "Compartilhar"));
                break;
            }
            case 9:
                // A delete runs as a SuspendBlock with code 9, and the argument is passed
                // unchanged.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(activity, argument, null, 9));
                break;
            case 10: {
                PostEntity post = (PostEntity) argument;
                // The post's id, text, image URL and audio URL travel as extras, so the edit
                // screen gets the current values.
                activity.startActivity(new Intent(activity, com.example.guiasalvaterra.ui.feed.EditarPostActivity.class)
                        .putExtra("postId", post.getId()).putExtra("texto", post.getTexto())
                        .putExtra("imagemUrl", post.getImagemUrl()).putExtra("audioUrl", post.getAudioUrl()));
                break;
            }
            case 11:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnuncioCounter(activity, (AnuncioVideo) argument, false));
                break;
            // Kind 12 lands here, and so does any kind that has no case above. All of them are
            // counted with the flag true, like kind 11 except for that flag.
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnuncioCounter(activity, (AnuncioVideo) argument, true));
                break;
        }
        // Function1 must return an object, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
