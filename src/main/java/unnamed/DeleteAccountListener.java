package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.example.guiasalvaterra.ui.feed.PerfilActivity;

/** Dialog buttons by kind: 0 deletes the account ("Excluir tudo" on the profile screen). */
public final class DeleteAccountListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int kind;

    public DeleteAccountListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Both buttons stay off while the server call runs; every outcome but success turns them back on.
                PerfilActivity perfil = (PerfilActivity) activity;
                perfil.binding.btnAcao.setEnabled(false);
                perfil.binding.btnAplicar.setEnabled(false);
                perfil.binding.btnAcao.setText("Excluindo…");
                CoroutineLauncher.launch(LifecycleOwnerHelper.getLifecycleScope(perfil), null,
                        new ProfileActionsCoroutine(perfil, null, 1), 3);
                return;
            default:
                return;
        }
    }
}
