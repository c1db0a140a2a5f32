/*
 * Runs a coroutine body that executes the registry's task when the selector is 0 and reloads the
 * registry for any other value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowRelayLambda(private val higherOwner: DataRegistry, private val sel: Int) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (sel) {
            0 -> higherOwner.task.execute()
            else -> higherOwner.reload()
        }
    }
}
