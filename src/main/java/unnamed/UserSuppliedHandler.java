/*
 * Adapts a user's Function1 into an InternalCompletionHandler by passing the throwable straight
 * through. toString names the function's class and this wrapper's hex address.
 */
package unnamed;

public final class UserSuppliedHandler implements InternalCompletionHandler {
    public final Function1 handler;

    public UserSuppliedHandler(Function1 function1) {
        this.handler = function1;
    }

    @Override
    public final void invoke(Throwable th) {
        this.handler.invoke(th);
    }

    @Override
    public final String toString() {
        return "InternalCompletionHandler.UserSupplied[" + this.handler.getClass().getSimpleName() + '@' + TaskScopeUtil.hexAddress(this) + ']';
    }
}
