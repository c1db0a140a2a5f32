/*
 * One click listener class serves several controls of the profile screen, picking its behavior
 * from an integer code fixed at construction. Code 0 builds a delete-account dialog whose confirm
 * button starts disabled and is handed to a text watcher, and 1 defers to the activity's
 * delete-account page. Code 2 opens the system content picker for images, whose result comes back
 * to the activity under request code 3001. Code 3 validates the edited fields, stores them in
 * UsuarioPrefs, locks the save button and launches a coroutine on the activity's lifecycle scope;
 * every other code opens the privacy policy link.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.example.guiasalvaterra.ui.feed.PerfilActivity;
import com.google.android.material.button.MaterialButton;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PerfilClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 have dedicated cases, and any other value, negative
     * ones included, falls through to the privacy policy link.
     */
    public final int action;
    public final PerfilActivity activity;

    public PerfilClickListener(PerfilActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PerfilActivity activity = this.activity;
        switch (action) {
            case 0:
                // Account deletion: the confirm button stays disabled until the user types the confirmation word.
                float density = activity.getResources().getDisplayMetrics().density;
                TextView confirmField = new EditText(activity);
                confirmField.setHint("Digite EXCLUIR para confirmar");
                confirmField.setInputType(4097);
                confirmField.setSingleLine();

                FrameLayout layout = new FrameLayout(activity);
                // Sizes are given in dp and scaled to pixels by the screen density, so at a
                // density of 2.0 the field gets 40 px of side padding and 16 px on top.
                int padding = (int) (20.0F * density);
                layout.setPadding(padding, (int) (8.0F * density), padding, 0);
                layout.addView(confirmField);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Excluir minha conta?");
                builder.setMessage("Isso apaga de forma permanente, e não dá para desfazer:\n\n• seu perfil (nome, local, foto, telefone, WhatsApp, Instagram e bio)\n• todos os seus posts, comentários, curtidas e stories\n• sua lista de bloqueios\n\nOs dados são removidos do servidor e deste aparelho.");
                AlertDialog.Builder builderWithView = builder.setView(layout);

                // A null listener still lets the button dismiss the dialog, so cancelling just
                // closes it with nothing deleted.
                builderWithView.setNegativeButton("Cancelar", null);
                builderWithView.setPositiveButton("Excluir tudo", new DeleteAccountListener(activity, 0));
                AlertDialog dialog = builderWithView.create();
                dialog.show();
                // The buttons of an AlertDialog only exist once it has been shown, so show() must
                // come before getButton, or this lookup would return null and the next call would
                // crash.
                View confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                confirmButton.setEnabled(false);
                // The watcher receives the same button that was just disabled, so before any
                // typing the deletion can't be confirmed.
                confirmField.addTextChangedListener(new ButtonEnablingWatcher(confirmButton, 0));
                return;
            case 1:
                activity.openDeleteAccountPage();
                return;
            case 2:
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // The activity's result handling has to check for this same request code to pick
                // up the chosen image.
                activity.startActivityForResult(intent, 3001);
                return;
            case 3:
                // Save the edited profile fields locally, then sync them in the background.
                PerfilBinding binding = activity.binding;
                // The activity fields are re-read and checked before each use; if the binding was
                // never set, the call throws and nothing below runs.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Values are trimmed before checking and saving, so a field holding only spaces
                // counts as empty and is stored as an empty string.
                String name = StringsKt.trim(((EditText) binding.edtNome).getText().toString()).toString();
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String local = StringsKt.trim(((EditText) binding.edtLocal).getText().toString()).toString();
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String phone = StringsKt.trim(((EditText) binding.edtTelefone).getText().toString()).toString();
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String whatsapp = StringsKt.trim(((EditText) binding.edtWhatsapp).getText().toString()).toString();
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String instagram = StringsKt.trim(((EditText) binding.edtInstagram).getText().toString()).toString();
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String bio = StringsKt.trim(((EditText) binding.edtBio).getText().toString()).toString();

                // Only name and local are required; for example a name of "   " trims to "", shows
                // the toast and returns before any preference is written or the button is touched.
                if (name.length() == 0 || local.length() == 0) {
                    Toast.makeText(activity, "Preencha nome e local", 0).show();
                    return;
                }

                UsuarioPrefs prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                // All six preferences are written synchronously on the main thread before any
                // background work starts.
                prefs.setNome(name);
                prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                prefs.setLocal(local);
                prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                prefs.setTelefone(phone);
                prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                prefs.setWhatsapp(whatsapp);
                prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                prefs.setInstagram(instagram);
                prefs = activity.usuarioPrefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                    throw null;
                }
                prefs.setBio(bio);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) binding.btnSalvar).setEnabled(false);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) binding.btnSalvar).setText("Salvando...");
                // The coroutine gets the trimmed values captured here, so later edits to the
                // fields don't change what it sends, and it is tied to the activity's lifecycle
                // scope, which cancels it when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveProfileCoroutine(activity, name, local, phone, whatsapp, instagram, bio, null));
                return;
            default:

                try {
                    // If no installed app can handle the VIEW intent, startActivity throws, and
                    // the catch below turns that into a short toast instead of a crash.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/politica-privacidade.html")));
                } catch (Exception e) {
                    Toast.makeText(activity, "Não foi possível abrir o link.", 0).show();
                }
                return;
        }
    }
}
