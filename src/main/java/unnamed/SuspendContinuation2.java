package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public int state;
    public Object result;
    public int flags;
    public final SuspendFunction owner;

    public SuspendContinuation2(SuspendFunction suspendFunction, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendFunction;
    }

    /**
     * Stores the resumed value and re-enters owner.call with this continuation, so it continues
     * from its saved state.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit so the owner knows it is being resumed.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.call(null, null, this);
    }
}
