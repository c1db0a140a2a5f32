package unnamed;

import android.widget.RadioGroup;

import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;

/** The image's display time (15, 20, 30 or 60 s), which is also the music's window. */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final NovoStoryActivity activity;

    public RadioCheckListener(NovoStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.imageDurationMs = checkedId == R.id.rbImagem20s ? 20000L
                : checkedId == R.id.rbImagem30s ? 30000L
                : checkedId == R.id.rbImagem60s ? 60000L
                : 15000L;
        activity.binding.audioTrimView.setWindowMs(activity.imageDurationMs);
        activity.audioStartMs = activity.binding.audioTrimView.getStartMs();
        activity.stopPreview();
    }
}
