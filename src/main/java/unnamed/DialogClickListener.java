/*
 * Handles a choice in one of the report dialogs shown by the feed, hashtag, profile, comment and
 * story screens; kind picks the screen and the step. For kinds 0, 1, 3, 5 and the default branch,
 * first is the array of preset reasons, second is the activity and third is the reported item. One
 * preset index opens a second dialog with a text field, whose Enviar button gets a new listener.
 * For kinds 2, 4, 6 and 7, first is the activity, second the target and third that field. Each
 * preset choice, and each typed reason of kinds 2, 4, 6 and 7, is sent by a coroutine launched in
 * the activity's lifecycle scope.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.ComentarioEntity;
import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.data.remote.Story;
import com.example.guiasalvaterra.ui.feed.ComentariosActivity;
import com.example.guiasalvaterra.ui.feed.FeedActivity;
import com.example.guiasalvaterra.ui.feed.HashtagActivity;
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity;
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * kind selects the branch in onClick and fixes how first, second and third are cast. A value
     * outside 0 to 7 takes the story-picker branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order differs by kind, as the casts in each branch show. A wrong type fails
     * with ClassCastException when the dialog is clicked.
     */
    public DialogClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each target type uses one WelcomeCoroutine tag on both paths: 6 for feed posts, 9 for
        // hashtag posts, 12 for profiles, 16 for stories.
        switch (kind) {
            case 0: {
                // Comment picker. The Cancelar button of the second dialog has no listener, so
                // cancelling just closes that dialog.
                String[] opcoesD = (String[]) first;
                ComentariosActivity ctx = (ComentariosActivity) second;
                ComentarioEntity comentario = (ComentarioEntity) third;
                // Index 5 asks for a free-text reason. The typed text is handled by
                // CommentReportListener, not by this class.
                if (which == 5) {
                    EditText input = new EditText(ctx);
                    input.setHint("Descreva o motivo (opcional)");
                    androidx.appcompat.app.AlertDialog.Builder alerta = new androidx.appcompat.app.AlertDialog.Builder(ctx).setTitle("Descreva o motivo").setView(input);

                    alerta.setPositiveButton("Enviar", new CommentReportListener(ctx, comentario, input));
                    alerta.setNegativeButton("Cancelar", null);

                    alerta.show();
                } else {
                    // Any other index uses that preset reason directly. which must lie inside
                    // opcoesD, or the array lookup throws.
                    String motivoPadrao = opcoesD[which];
                    // Comments go to ComentarioReportSender with tag 1 rather than to
                    // WelcomeCoroutine.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ctx), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ComentarioReportSender(ctx, comentario, motivoPadrao, null, 1));
                }
                return;
            }
            case 7: {
                // Second step of the story flow. second holds the story id, which the default
                // branch has already extracted.
                StoryViewerActivity ctx1 = (StoryViewerActivity) first;
                String targetUid = (String) second;
                EditText input = (EditText) third;
                Editable textContent = input.getText();
                // A null Editable gives a null reason, which is passed on unchanged.
                String reason = textContent != null ? textContent.toString() : null;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ctx1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(ctx1, targetUid, reason, null, 16));
                break;
            }
            case 6: {
                // Second step of the profile flow, built by kind 5 with the activity, the profile
                // uid and the text field.
                PerfilPublicoActivity perfilActivity = (PerfilPublicoActivity) first;
                String uidPerfil = (String) second;
                EditText outroEdit = (EditText) third;
                Editable outroTexto = outroEdit.getText();

                String motivo = outroTexto != null ? outroTexto.toString() : null;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(perfilActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(perfilActivity, uidPerfil, motivo, null, 12));
                return;
            }
            case 5: {
                String[] opcoes5 = (String[]) first;
                PerfilPublicoActivity perfilActivity = (PerfilPublicoActivity) second;
                String uidPerfil = (String) third;
                // Profiles put the free-text option at index 6, one later than the other pickers,
                // which use 5.
                if (which == 6) {
                    EditText input = new EditText(perfilActivity);
                    input.setHint("Descreva o motivo (opcional)");
                    // This dialog uses android.app.AlertDialog, while the other pickers use the
                    // androidx builder.
                    new AlertDialog.Builder(perfilActivity).setTitle("Descreva o motivo").setView(input).setPositiveButton("Enviar", new DialogClickListener(perfilActivity, uidPerfil, input, 6)).setNegativeButton("Cancelar", null).show();
                } else {
                    String motivo = opcoes5[which];
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(perfilActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(perfilActivity, uidPerfil, motivo, null, 12));
                }
                break;
            }
            case 4: {
                // Second step of the hashtag flow, built by kind 3.
                HashtagActivity hashtagActivity = (HashtagActivity) first;
                PostEntity post = (PostEntity) second;
                EditText outroEdit = (EditText) third;
                Editable outroTexto = outroEdit.getText();
                String motivo = outroTexto != null ? outroTexto.toString() : null;

                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hashtagActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(hashtagActivity, post, motivo, null, 9));
                break;
            }
            case 3: {
                String[] opcoes = (String[]) first;
                HashtagActivity hashtagActivity = (HashtagActivity) second;
                PostEntity post = (PostEntity) third;
                if (which == 5) {
                    EditText input = new EditText(hashtagActivity);
                    input.setHint("Descreva o motivo (opcional)");
                    androidx.appcompat.app.AlertDialog.Builder alerta = new androidx.appcompat.app.AlertDialog.Builder(hashtagActivity).setTitle("Descreva o motivo").setView(input);
                    // The follow-up listener gets kind 4 with the activity, post and field,
                    // reordered from this listener's options-first layout.
                    alerta.setPositiveButton("Enviar", new DialogClickListener(hashtagActivity, post, input, 4));
                    alerta.setNegativeButton("Cancelar", null);
                    alerta.show();

                } else {
                    String motivoPadrao = opcoes[which];

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hashtagActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(hashtagActivity, post, motivoPadrao, null, 9));
                }
                break;
            }
            case 2: {
                // Second step of the feed flow, built by kind 1.
                FeedActivity feedActivity = (FeedActivity) first;
                PostEntity post = (PostEntity) second;
                EditText input = (EditText) third;
                Editable outroTexto = input.getText();
                String motivo = outroTexto != null ? outroTexto.toString() : null;


                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(feedActivity, post, motivo, null, 6));
                break;
            }
            case 1: {
                String[] opcoes = (String[]) first;
                FeedActivity feedActivity = (FeedActivity) second;
                PostEntity post = (PostEntity) third;

                if (which == 5) {
                    // Declared as a TextView but created as an EditText, so the EditText cast in
                    // the kind 2 listener holds.
                    TextView input = new EditText(feedActivity);
                    input.setHint("Descreva o motivo (opcional)");

                    androidx.appcompat.app.AlertDialog.Builder alerta = new androidx.appcompat.app.AlertDialog.Builder(feedActivity).setTitle("Descreva o motivo").setView(input);
                    alerta.setPositiveButton("Enviar", new DialogClickListener(feedActivity, post, input, 2));
                    alerta.setNegativeButton("Cancelar", null);
                    alerta.show();
                } else {
                    // For a preset choice, opcoes[which] becomes the reason and the post is
                    // reported at once, with no second dialog.
                    String motivoPadrao = opcoes[which];

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(feedActivity, post, motivoPadrao, null, 6));
                }
                break;
            }
            // Story picker. The story's id, not the Story object, is passed to the second step and
            // to the coroutine.
            default: {
                String[] opcoes = (String[]) first;
                StoryViewerActivity ctx1 = (StoryViewerActivity) second;
                Story story = (Story) third;
                if (which == 5) {
                    String storyId = story.getId();
                    EditText input = new EditText(ctx1);
                    input.setHint("Descreva o motivo (opcional)");
                    androidx.appcompat.app.AlertDialog.Builder alerta = new androidx.appcompat.app.AlertDialog.Builder(ctx1).setTitle("Descreva o motivo").setView(input);
                    alerta.setPositiveButton("Enviar", new DialogClickListener(ctx1, storyId, input, 7));
                    // Only the story dialog wires cancel and dismiss listeners, each tagged 1,
                    // into the story viewer.
                    alerta.setNegativeButton("Cancelar", new StoryDialogCancelListener(ctx1, 1));
                    alerta.setOnDismissListener(new StoryDialogDismissListener(ctx1, 1));
                    alerta.show();

                } else {
                    String storyId = story.getId();
                    String motivoPadrao = opcoes[which];

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ctx1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(ctx1, storyId, motivoPadrao, null, 16));
                }

                break;
            }
        }
    }
}
