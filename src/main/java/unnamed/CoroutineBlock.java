/*
 * A two-argument suspend block whose behaviour is picked by label. Labels 0 and 1 pass a scope's
 * channel to a stored function. Label 2 binds a lifecycle scope to its lifecycle or cancels the
 * caller's job. Any other label runs a stored block to completion while blocking the thread.
 * invoke always goes through create, which copies argument and label into a fresh instance and
 * stores the receiver in result, then runs invokeSuspend on that copy with Unit.
 */
package unnamed;

import java.util.Objects;

public final class CoroutineBlock extends SuspendLambda implements Function2 {
    public final Object argument;
    public Object result;
    /**
     * label selects the branch in invoke, create and invokeSuspend; every value other than 0, 1
     * and 2 takes the default branch.
     */
    public final int label;

    /**
     * Used for labels 0 and 1, where argument is a function that takes the channel.
     */
    public CoroutineBlock(Continuation continuation, Function1 function1, int impl) {
        super(2, continuation);
        this.label = impl;
        this.argument = function1;
    }
    /**
     * Used for labels 2 and 3, where argument is a lifecycle scope or a two-argument block.
     */
    public CoroutineBlock(Object argument, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (label) {
            case 0:
                CoroutineBlock b0 = (CoroutineBlock) create((ChannelScope) obj, (Continuation) obj2);
                Unit b0c = Unit.INSTANCE;
                return b0.invokeSuspend(b0c);

            case 1:
                CoroutineBlock b1 = (CoroutineBlock) create((ChannelScope) obj, (Continuation) obj2);
                Unit b1c = Unit.INSTANCE;
                return b1.invokeSuspend(b1c);

            // Label 2 returns Unit itself instead of the invokeSuspend value, which for that
            // branch is also Unit.
            case 2:
                CoroutineBlock b2 = (CoroutineBlock) create((ContextProvider) obj, (Continuation) obj2);
                Unit b2c = Unit.INSTANCE;
                b2.invokeSuspend(b2c);
                return b2c;

            default:
                CoroutineBlock b3 = (CoroutineBlock) create((ContextProvider) obj, (Continuation) obj2);
                Unit b3c = Unit.INSTANCE;
                return b3.invokeSuspend(b3c);
        }

    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (label) {
            case 0: {
                CoroutineBlock b = new CoroutineBlock(continuation, (ChannelHandler) argument, 0);
                // result carries the receiver, a scope or a context provider, into invokeSuspend,
                // which casts it according to the label.
                b.result = obj;
                return b;
            }
            case 1: {
                CoroutineBlock b1 = new CoroutineBlock(continuation, (Function1) argument, 1);
                b1.result = obj;
                return b1;
            }
            case 2: {
                CoroutineBlock b2 = new CoroutineBlock((LifecycleScopeImpl) argument, continuation, 2);
                b2.result = obj;
                return b2;
            }

            default: {
                CoroutineBlock b3 = new CoroutineBlock((Function2) argument, continuation, 3);
                b3.result = obj;
                return b3;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object obj2 = null;
            switch (label) {
                case 0: {
                    CoroutineUtils.throwOnFailure(obj);
                    ChannelScope scope = (ChannelScope) result;
                    // The scope must actually be a ChannelCoroutine. The handler's return value
                    // becomes the block's result.
                    MessageChannel c = ((ChannelCoroutine) scope).getChannel();
                    return ((ChannelHandler) argument).invoke(c);
                }

                case 1: {
                    CoroutineUtils.throwOnFailure(obj);
                    ChannelScope scope = (ChannelScope) result;
                    MessageChannel c = ((ChannelCoroutine) scope).getChannel();
                    return ((Function1) argument).invoke(c);
                }

                case 2: {
                    CoroutineUtils.throwOnFailure(obj);
                    ContextProvider provider = (ContextProvider) result;
                    LifecycleScopeImpl lifecycleScope = (LifecycleScopeImpl) argument;
                    LifecycleHolder lifecycle = lifecycleScope.lifecycle;
                    // A lifecycle at or past INITIALIZED gets the scope added as an observer. An
                    // earlier state cancels the Job found in the receiver's context, if there is
                    // one.
                    if (lifecycle.state.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                        lifecycle.addObserver(lifecycleScope);
                    } else {
                        Job job = (Job) provider.getContext().get(ContextKey.JOB);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return Unit.INSTANCE;
                }

                default: {
                    CoroutineUtils.throwOnFailure(obj);

                    // The receiver's interceptor must be present and be a TaskDispatcher. If it is
                    // missing, requireNonNull throws NullPointerException, and any other type
                    // fails the cast.
                    ExecutionContext cOntext = ((ContextProvider) this.result).getContext();
                    ContextKey k = ContextKey.INTERCEPTOR;
                    ContextElement element = cOntext.get(k);
                    Objects.requireNonNull(element);
                    ExecutionContext contErx = (TaskDispatcher) element;

                    // A parentless ScopeHolder job is created and passed, together with the stored
                    // block, into SuspendTaskLambda. This branch waits on that job's state.
                    final Job job = new ScopeHolder(true);
                    job.initParentJob(null);
                    final SuspendTaskLambda djob = new SuspendTaskLambda(job, (Function2) this.argument, null, 14);

                    // If the context has copyable elements, they are folded into a fresh context
                    // with FOLD_COPIES; otherwise the dispatcher context is used unchanged.
                    final boolean hasCopyable = (Boolean) contErx.fold(Boolean.FALSE, ContextFolds.HAS_COPYABLE);
                    ExecutionContext blockContext;
                    if (!hasCopyable) {
                        blockContext = contErx;
                    } else {
                        ExecutionContext empty = EmptyCoroutineContext.INSTANCE;
                        blockContext = (ExecutionContext) contErx.fold(empty, ContextFolds.FOLD_COPIES);
                        empty.plus(blockContext);
                    }

                    ScheduledDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                    // Dispatchers.DEFAULT is added only when the context is not already that
                    // dispatcher and holds no interceptor.
                    final ExecutionContext dispatcher = (blockContext != defaultDispatcher && blockContext.get(k) == null) ? blockContext.plus(defaultDispatcher) : blockContext;

                    final BaseCoroutine jbLockParts = new LaunchedCoroutine(dispatcher, true);
                    // UNDISPATCHED starts the coroutine on the calling thread, which runs it until
                    // its first suspension before start returns.
                    jbLockParts.start(CoroutineStart.UNDISPATCHED, jbLockParts, djob);

                    // While the job is incomplete, the thread blocks in awaitBlocking on the
                    // dispatcher context. An interrupt restarts the wait; otherwise the awaited
                    // value is returned.
                    while (job.getState() instanceof IncompleteState) {
                        try {
                            // lets the undeclared InterruptedException be caught
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            obj2 = TaskScopeUtil.awaitBlocking(contErx, new ContentLoadingLambda(job, null, 4));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return obj2;
                    }
                    // Reached when the job finished during the undispatched start. A failure
                    // rethrows its cause, and any other state is unboxed into the result.
                    final Object object = job.getState();
                    if (!(object instanceof IncompleteState)) {
                        if (object instanceof ResultFailure) {
                            throw ((ResultFailure) object).cause;
                        }
                        obj2 = JobStates.unboxState(object);
                    } else {
                        CoroutineErrors.illegalState("This job has not completed yet");
                    }
                    return obj2;
                }
            }
        } catch (Throwable e) {
            // Any throwable, checked or not, leaves invokeSuspend unwrapped through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
