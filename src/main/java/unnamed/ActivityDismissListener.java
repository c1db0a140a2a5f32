package unnamed;

import android.content.DialogInterface;

import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;

/** A sheet's dismiss listener by kind: 1 is the story viewers sheet, whose closing resumes playback. */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final StoryViewerActivity activity;

    public ActivityDismissListener(int kind, StoryViewerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.retomar();
    }
}
