package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.guiasalvaterra.ui.feed.FeedActivity;

/**
 * The feed's screen buttons by kind: 0 the new-post button (identification first), 1 the terms
 * and 2 the privacy policy link of the identification dialog.
 */
public final class ActivityClickListener implements View.OnClickListener {
    // The privacy page the app links elsewhere; the code names no separate terms page, so the
    // terms link opens the same site's terms file.
    static final String PRIVACY_URL = "https://app.example/politica-privacidade.html";
    static final String TERMS_URL = "https://app.example/termos.html";

    public final FeedActivity activity;
    public final int kind;

    public ActivityClickListener(FeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (!activity.usuarioPrefs.estaIdentificado()) {
                    activity.showIdentificationDialog();
                } else {
                    activity.startActivity(new Intent(activity, com.example.guiasalvaterra.ui.feed.NovoPostActivity.class));
                }
                break;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)));
                break;
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
                break;
        }
    }
}
