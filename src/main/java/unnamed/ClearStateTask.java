/*
 * Background task that clears its owner's state field and returns null as its result.
 */
package unnamed;

public final class ClearStateTask extends BackgroundTask {
    @Override
    public final Object doInBackground(Object[] array) {
        owner.state = null;
        return null;
    }

    public ClearStateTask(TaskOwner taskOwner) {
        super(taskOwner);
    }
}
