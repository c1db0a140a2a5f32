package unnamed;

import android.content.DialogInterface;

import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;

/**
 * "Cancelar" of the story viewer's dialogs (code 0 delete, 1 typed reason, 2 report reasons): the
 * dialog closes and playback resumes.
 */
public final class StoryDialogCancelListener implements DialogInterface.OnClickListener {
    public final StoryViewerActivity activity;
    public final int code;

    public StoryDialogCancelListener(StoryViewerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.retomar();
    }
}
