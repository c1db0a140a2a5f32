package unnamed;

import com.example.guiasalvaterra.ui.feed.NovoPostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs once the user is identified; kind 5 publishes the new post that was waiting for it. */
public final class LoginCallback implements Function0<Unit> {

    public final int kind;
    public final NovoPostActivity activity;

    public LoginCallback(int kind, NovoPostActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        if (kind == 5) {
            activity.publishPost();
        }
        return Unit.INSTANCE;
    }
}
