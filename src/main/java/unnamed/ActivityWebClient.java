package unnamed;

import com.example.guiasalvaterra.NoticiasActivity;

/** The portal screen's WebView client: PageLoadClient kind 2 under the name NoticiasActivity uses. */
public final class ActivityWebClient extends PageLoadClient {
    public ActivityWebClient(int kind, NoticiasActivity activity) {
        super(kind, activity);
    }
}
