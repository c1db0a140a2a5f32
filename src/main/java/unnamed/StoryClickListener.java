/*
 * Handles the stories strip's own bubble. Kind 0 opens story creation only for an identified user
 * and otherwise shows the identification dialog; any other kind opens the story viewer for this
 * device's own stories.
 */
package unnamed;

import com.example.guiasalvaterra.ui.feed.FeedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The stories strip's own bubble by kind: 0 add a story (after identification), 1 see my stories. */
public final class StoryClickListener implements Function0<Unit> {
    public final FeedActivity activity;
    public final int kind;

    public StoryClickListener(FeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            if (!activity.usuarioPrefs.estaIdentificado()) {
                activity.showIdentificationDialog();
            } else {
                activity.startActivity(new android.content.Intent(activity, com.example.guiasalvaterra.ui.feed.NovoStoryActivity.class));
            }
        } else {
            String deviceId = activity.repository.usuarioPrefs.getDeviceId();
            // Own stories are selected by passing this device's id as the "deviceId" extra.
            activity.startActivity(new android.content.Intent(activity, com.example.guiasalvaterra.ui.feed.StoryViewerActivity.class).putExtra("deviceId", deviceId));
        }
        return Unit.INSTANCE;
    }
}
