package unnamed;

import android.content.DialogInterface;

import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;

/**
 * Closing of the story viewer's dialogs (code 0 delete, 1 typed reason, 2 report reasons), however
 * they close: playback resumes. A delete or a report then in flight settles the story itself
 * (onStoryDeleted, removerStory).
 */
public final class StoryDialogDismissListener implements DialogInterface.OnDismissListener {
    public final StoryViewerActivity activity;
    public final int code;

    public StoryDialogDismissListener(StoryViewerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.retomar();
    }
}
