/*
 * Starts the deletion of the given story when the viewer's confirm dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.remote.Story;
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The story viewer's confirmed actions by kind: 1 "Excluir" deletes the story on the server. */
public final class StoryActionListener implements DialogInterface.OnClickListener {
    public final StoryViewerActivity activity;
    public final Story story;
    public final int kind;

    public StoryActionListener(StoryViewerActivity activity, Story story, int kind) {
        this.activity = activity;
        this.story = story;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs in the activity's lifecycle scope, so the deletion coroutine is cancelled if the
        // viewer is destroyed first; the pressed button (which) is not examined, so any button
        // wired to this listener deletes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DeleteStoryCoroutineKt.deleteStoryRemote(activity, story, (kotlin.coroutines.Continuation) continuation));
    }
}
