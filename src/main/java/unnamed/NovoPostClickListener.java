/*
 * Carries out each new-post button's action, chosen by kind. The two pickers open the system
 * content chooser and wait for a result. Remove-music clears the chosen audio and resets its
 * views. Publish hands off to the activity, and any other kind closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.guiasalvaterra.ui.feed.NovoPostActivity;

/** The new-post screen's buttons: 0 photo/GIF, 1 music, 2 remove music, 3 publish, 4 cancel. */
public final class NovoPostClickListener implements View.OnClickListener {

    public final NovoPostActivity activity;
    public final int kind;

    public NovoPostClickListener(NovoPostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Request codes 1001 (image) and 1002 (audio) let the activity's result handling
                // tell the two picks apart. They must match the codes it checks.
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1001);
                break;
            case 1:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 1002);
                break;
            case 2:
                // Clearing audioUri, restoring the button label and hiding the remove button are
                // done together so that the views match the now-empty music choice.
                activity.audioUri = null;
                activity.binding.audioButton.setText("🎵 Adicionar música");
                activity.binding.removeAudioButton.setVisibility(View.GONE);
                break;
            case 3:
                activity.publishPost();
                break;
            // Kind 4, and any value other than 0 to 3, closes the screen without publishing.
            default:
                activity.finish();
                break;
        }
    }
}
