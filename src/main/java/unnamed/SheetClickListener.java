package unnamed;

import android.view.View;
import android.widget.Toast;

import com.example.guiasalvaterra.ui.feed.NovoPostActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 1, the identification sheet's confirm before a first post: nome and local are required and
 * the terms must be accepted; then the user is saved, identified on the server and the post goes on.
 */
public final class SheetClickListener implements View.OnClickListener {

    public final IdentificacaoBinding binding;
    public final NovoPostActivity activity;
    public final BottomSheetDialog sheet;
    public final LoginCallback onIdentified;
    public final int kind;

    public SheetClickListener(IdentificacaoBinding binding, NovoPostActivity activity, BottomSheetDialog sheet,
            LoginCallback onIdentified, int kind) {
        this.binding = binding;
        this.activity = activity;
        this.sheet = sheet;
        this.onIdentified = onIdentified;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String nome = StringsKt.trim(binding.etNome.getText().toString()).toString();
        String local = StringsKt.trim(binding.etLocal.getText().toString()).toString();
        if (nome.isEmpty() || local.isEmpty()) {
            Toast.makeText(activity, "Preencha nome e local", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!binding.checkBox.isChecked()) {
            Toast.makeText(activity, "É preciso aceitar os Termos de Responsabilidade e a Política de Privacidade",
                    Toast.LENGTH_LONG).show();
            return;
        }
        activity.usuarioPrefs.setNome(nome);
        activity.usuarioPrefs.setLocal(local);
        activity.usuarioPrefs.setTermosAceitosEm(System.currentTimeMillis());
        sheet.dismiss();
        Toast.makeText(activity, "Bem-vindo, " + nome + "!", Toast.LENGTH_SHORT).show();
        // The screen closes as the post goes on, so the identification runs in the app-wide scope.
        BuildersKt.launch(UploadStatus.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(activity, nome, local, 11));
        onIdentified.invoke();
    }
}
