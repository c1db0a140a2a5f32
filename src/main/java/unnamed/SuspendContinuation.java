/*
 * Continuation that stores the value it is resumed with and sets the top bit of stateBits. It then
 * calls owner.resume again with itself, so resume can read result and the saved fields.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendOwner owner;

    public Object result;

    public Throwable error;

    public Object savedValue;

    public int stateBits;

    public int labelIndex;

    public SuspendContinuation(SuspendOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }
}
