/*
 * Resumes a suspended FeedRepository.syncPendingProfilePhoto call by storing the result and
 * passing this object back into that method.
 */
package unnamed;

public final class SuspendResultWrapper extends ContinuationBase {
    public Object result;
    public int resumeState;
    public final FeedRepository owner;

    public SuspendResultWrapper(FeedRepository owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resumeState before the call, marking this object as one that is
        // being resumed.
        this.resumeState |= 0x80000000;
        return owner.syncPendingProfilePhoto(this);
    }
}
