/*
 * Continuation that stores the resumed result, sets the re-entry bit in its state and calls
 * loadProfilePage again. A result returned immediately is wrapped in a ResultWrapper, while the
 * suspension marker is passed through unwrapped.
 */
package unnamed;

public final class SuspendingResultWrapper extends ContinuationBase {
    public Object result;
    public int state;
    public final FeedRepository owner;

    public SuspendingResultWrapper(FeedRepository owner, ContinuationBase continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit that the state machine checks on re-entry.
        state |= 0x80000000;
        Object obj = owner.loadProfilePage(null, this);

        if (obj == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return obj;
        }

        return new ResultWrapper(obj);
    }
}
