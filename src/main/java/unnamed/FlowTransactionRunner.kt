package unnamed

/**
 * Runs action on the value of context, inside a transaction when useTransaction is set.
 * Outside read-only mode the invalidation tracker is synced before and refreshed after
 * the transaction whenever context is not already in a transaction.
 */
internal suspend fun <R> FlowTransactionRunner(
    context: Context2,
    useTransaction: Boolean,
    readOnly: Boolean,
    punto: QueryInterceptorDatabase,
    action: Function1<Message, R>
): R {
    if (!useTransaction) {
        return action((context as ConnectionAccessor).value())
    }
    val mode: CoroutineDispatchMode = if (readOnly) {
        CoroutineDispatchMode.DEFERRED
    } else {
        CoroutineDispatchMode.IMMEDIATE
    }
    if (!readOnly) {
        // Sync only when opening the outermost write transaction.
        if (!context.inTransaction()) {
            punto.invalidationTracker.sync()
        }
    }
    // Read-only work uses DEFERRED, writes use IMMEDIATE.
    val result = context.withTransaction(mode) { transaction ->
        action((transaction as ConnectionAccessor).value())
    }
    if (readOnly) {
        return result
    }
    // Refresh only after the outermost write transaction has closed.
    if (!context.inTransaction()) {
        punto.invalidationTracker.refresh()
    }
    return result
}
