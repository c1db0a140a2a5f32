package unnamed;

import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;

/** Posted tasks of several screens, by kind. 5: the new story's music preview ends. */
public final class RunnableTask implements Runnable {

    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((NovoStoryActivity) target).stopPreview();
                break;
            default:
                break;
        }
    }
}
