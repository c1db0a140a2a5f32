package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final FeedToastCollector owner;

    public SuspendingContinuation(FeedToastCollector owner, ContinuationBase continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit that the state machine checks on re-entry.
        state |= 0x80000000;

        // Re-enters process with a null input. This continuation carries the result and the
        // flagged state.
        return owner.process(null, this);
    }
}
