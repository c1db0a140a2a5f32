/*
 * Sets the new story's image duration from the checked radio button, then resizes the music trim
 * window to match, takes the music start from the trim view and stops any preview.
 */
package unnamed;

import android.widget.RadioGroup;

import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;

/** The image's display time (15, 20, 30 or 60 s), which is also the music's window. */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final NovoStoryActivity activity;

    public RadioCheckListener(NovoStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Three ids map to 20, 30 and 60 s; any other id, including -1 when the group is cleared,
        // gives 15 s.
        activity.imageDurationMs = checkedId == 2131362366 ? 20000L
                : checkedId == 2131362370 ? 30000L
                : checkedId == 2131362371 ? 60000L
                : 15000L;
        activity.binding.audioTrimView.setWindowMs(activity.imageDurationMs);
        activity.audioStartMs = activity.binding.audioTrimView.getStartMs();
        activity.stopPreview();
    }
}
