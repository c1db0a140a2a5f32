package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.example.guiasalvaterra.DetalheActivity;

/**
 * Asks whether to watch a video to support the guide. Its confirm button is ActionClickListener kind 1,
 * which keeps the dialog open while the ad is still loading; "Agora não" closes it.
 */
public final class AdConfirmDialog extends AlertDialog {
    public final DetalheActivity activity;

    public AdConfirmDialog(DetalheActivity activity) {
        super(activity);
        this.activity = activity;
        setTitle("Apoie o Guia Salvaterra");
        setMessage("Assista a um vídeo curto para apoiar o guia e mantê-lo gratuito.");
        setButton(DialogInterface.BUTTON_POSITIVE, "Assistir", (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE, "Agora não", (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(activity, 1, this));
    }
}
