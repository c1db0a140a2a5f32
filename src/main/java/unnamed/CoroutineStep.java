/*
 * A continuation frame for FeedRepository.loadStoryPage. When resumed it stores the incoming
 * result, sets the sign bit of label, and calls loadStoryPage again with itself. It passes the
 * suspended marker through, and wraps any finished value in a ResultWrapper.
 */
package unnamed;

public final class CoroutineStep extends ContinuationBase {
    public Object result;
    public final FeedRepository body;

    public int label;

    public CoroutineStep(FeedRepository feedRepository, ContinuationBase completion) {
        super(completion);
        this.body = feedRepository;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the top bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        Object type = this.body.loadStoryPage(null, this);
        if (type == CoroutineState.COROUTINE_SUSPENDED) {
            return type;
        }
        return new ResultWrapper(type);
    }
}
