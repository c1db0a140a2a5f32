package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.ui.feed.PerfilActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                perfil.binding.btnExcluirConta.setEnabled(false);
                perfil.binding.btnSalvar.setEnabled(false);
                perfil.binding.btnExcluirConta.setText("Excluindo…");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(perfil), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ProfileActionsCoroutine(perfil, null, 1));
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
