package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.guiasalvaterra.ui.feed.PerfilActivity;

/**
 * Dialog buttons by kind: 0 deletes the account ("Excluir tudo" on the profile screen), 2 asks
 * Android to exempt this app from battery optimisation.
 */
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
            case 2:
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
