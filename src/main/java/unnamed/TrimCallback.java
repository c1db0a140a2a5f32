package unnamed;

import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 2: the music's start chosen on the new story's AudioTrimView; a running preview stops. */
public final class TrimCallback implements Function1<Long, Unit> {

    public final int kind;
    public final NovoStoryActivity activity;

    public TrimCallback(int kind, NovoStoryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Long startMs) {
        activity.audioStartMs = startMs;
        if (activity.mediaPlayer != null) {
            activity.stopPreview();
        }
        return Unit.INSTANCE;
    }
}
