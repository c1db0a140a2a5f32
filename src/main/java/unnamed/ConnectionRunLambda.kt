/*
 * Forwards the transaction and callback to repository.execute and returns its result unchanged.
 */
package unnamed

suspend fun connectionRunLambda(
    repository: ContentRepository,
    transaction: PeriodState,
    callback: (Any?, Any?) -> Any?
): Any? {
    return repository.execute(transaction, callback)
}
