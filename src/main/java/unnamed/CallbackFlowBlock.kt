/*
 * Wraps a suspend block as a flow producer built over a channel scope. b runs the block and then
 * calls panic with awaitClose guidance whenever scope.d.v() is false.
 */
package unnamed

class CallbackFlowBlock<T>(
    val block: SuspendBlock<T>,
    context: CoroutineContext2,
    capacity: Int,
    onBufferOverflow: tf
) : pj<T>(context, capacity, onBufferOverflow) {

    override suspend fun b(scope: x81<T>) {
        // The check below runs only if the block returns normally; an exception thrown by the
        // block skips it.
        block(scope)
        if (!scope.d.v()) {
            // Channel was not explicitly closed inside the block.
            panic("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.")
        }
    }

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
