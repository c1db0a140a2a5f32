/*
 * Handles the post editor's buttons in one listener told apart by kind, all working on
 * EditarPostActivity's fields. Pick buttons start system content pickers with distinct request
 * codes. Remove buttons clear the pending URI, set the matching remove flag and reset the views.
 * Save disables its button and launches the save coroutine on the activity's lifecycleScope.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.ui.feed.EditarPostActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The post editor's buttons: 0 change photo/GIF, 1 remove photo, 2 change music, 3 remove music,
 * 4 save (SuspendBlock kind 6), 5 cancel.
 */
public final class EditarPostClickListener implements View.OnClickListener {

    public final EditarPostActivity activity;
    public final int kind;

    public EditarPostClickListener(EditarPostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Request code 2001 tags the image pick, apart from the audio pick's 2002.
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2001);
                break;
            case 1:
                // Both the pending pick and the current image go: the URI is cleared and
                // removerImagem records the removal.
                activity.novaImagemUri = null;
                activity.removerImagem = true;
                activity.binding.imagePreview.setVisibility(View.GONE);
                activity.binding.btnChangePhoto.setText("📷 Adicionar foto ou GIF");
                activity.binding.btnRemovePhoto.setVisibility(View.GONE);
                break;
            case 2:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 2002);
                break;
            case 3:
                // Same as for the image: the pending audio is cleared and removerAudio records the
                // removal.
                activity.novoAudioUri = null;
                activity.removerAudio = true;
                activity.binding.btnChangeMusic.setText("🎵 Adicionar música");
                activity.binding.btnRemoveMusic.setVisibility(View.GONE);
                break;
            case 4:
                // Text is trimmed first, so "  olá  " is passed on as "olá".
                String texto = StringsKt.trim(activity.binding.etText.getText().toString()).toString();
                // Disabled so further taps cannot start a second save while this one runs.
                activity.binding.btnSave.setEnabled(false);
                activity.binding.btnSave.setText("Salvando...");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2) new SuspendBlock(activity, texto, 6));
                break;
            default:
                // Kind 5, and any other value, closes the editor without saving.
                activity.finish();
                break;
        }
    }
}
