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

/**
 * One listener covers several post actions of a HashtagActivity, chosen by action. The argument is
 * a String for action 0 and the default branch, and a PostEntity for every other action.
 */
public final class HashtagPostActionListener implements Function1<Object, Object> {
    public final int action;
    public final HashtagActivity activity;

    public HashtagPostActionListener(HashtagActivity hashtagActivity, int i) {
        this.action = i;
        this.activity = hashtagActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                String str = (String) obj;
                int i = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity hashtagActivity = this.activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hashtagActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(hashtagActivity, str, null, 12));
                return Unit.INSTANCE;
            case 1:
                PostEntity postEntity = (PostEntity) obj;
                int i2 = HashtagActivity.DEFAULT_FLAG;
                this.activity.openComments(postEntity);
                return Unit.INSTANCE;
            case 2:
                PostEntity postEntity2 = (PostEntity) obj;
                int i3 = HashtagActivity.DEFAULT_FLAG;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // The shared text is author, place in brackets, then the post text. For example
                // author A, place L and text T give "A (L): T".
                intent.putExtra("android.intent.extra.TEXT", postEntity2.getAutor() + " (" + postEntity2.getLocal() + "): " + postEntity2.getTexto());
                this.activity.startActivity(Intent.createChooser(intent, "Compartilhar"));
                return Unit.INSTANCE;
            case 3:
                PostEntity postEntity3 = (PostEntity) obj;
                int i4 = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity hashtagActivity2 = this.activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hashtagActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(hashtagActivity2, postEntity3, null, 13));
                return Unit.INSTANCE;
            case 4:
                PostEntity postEntity4 = (PostEntity) obj;
                int i5 = HashtagActivity.DEFAULT_FLAG;
                Intent intent2 = new Intent(this.activity, EditarPostActivity.class);
                // The editor screen receives the post under these extra keys. Keep them in step
                // with what that screen reads.
                intent2.putExtra("postId", postEntity4.getId());
                intent2.putExtra("texto", postEntity4.getTexto());
                intent2.putExtra("imagemUrl", postEntity4.getImagemUrl());
                intent2.putExtra("audioUrl", postEntity4.getAudioUrl());
                this.activity.startActivity(intent2);
                return Unit.INSTANCE;
            case 5:
                PostEntity postEntity5 = (PostEntity) obj;
                int i6 = HashtagActivity.DEFAULT_FLAG;
                String[] strArr = {"Conteúdo impróprio ou ofensivo", "Nudez ou conteúdo sexual", "Discurso de ódio ou preconceito", "Violência", "Spam ou golpe", "Outro motivo"};
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                alertDialogBuilder.setTitle("Denunciar post");
                // The same array also goes to the choice listener, so a clicked position maps back
                // to these labels in this order.
                DialogClickListener choiceListener = new DialogClickListener(strArr, this.activity, postEntity5, 3);
                alertDialogBuilder.setItems(strArr, choiceListener);

                alertDialogBuilder.setNegativeButton("Cancelar", null);
                alertDialogBuilder.show();
                return Unit.INSTANCE;
            case 6:
                PostEntity postEntity6 = (PostEntity) obj;
                int i7 = HashtagActivity.DEFAULT_FLAG;
                String deviceId = postEntity6.getDeviceId();
                // A null or empty deviceId means no public profile can be opened. A short toast is
                // shown instead of starting the activity.
                if (deviceId == null || deviceId.length() == 0) {
                    Toast.makeText(this.activity, "Perfil indisponível", 0).show();
                } else {
                    Intent intent3 = new Intent(this.activity, PerfilPublicoActivity.class);
                    intent3.putExtra("deviceId", postEntity6.getDeviceId());
                    // The author name is passed so the profile screen has a name to show as a
                    // fallback.
                    intent3.putExtra("nomeFallback", postEntity6.getAutor());
                    this.activity.startActivity(intent3);
                }
                return Unit.INSTANCE;
            case 7:
                // This has the same effect as action 1, so two action codes lead to the comment
                // screen.
                PostEntity postEntity7 = (PostEntity) obj;
                int i8 = HashtagActivity.DEFAULT_FLAG;
                this.activity.openComments(postEntity7);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                int i9 = HashtagActivity.DEFAULT_FLAG;
                HashtagActivity hashtagActivity3 = this.activity;
                // Tapping the hashtag already on screen does nothing. The comparison ignores case,
                // so "Praia" and "praia" match and no duplicate screen is stacked.
                if (!str2.equalsIgnoreCase(hashtagActivity3.hashtag)) {
                    Intent intent3 = new Intent(hashtagActivity3, HashtagActivity.class);
                    intent3.putExtra("hashtag", str2);
                    hashtagActivity3.startActivity(intent3);
                }
                return Unit.INSTANCE;
        }
    }
}
