/*
 * Forwards each collected value into a shared channel as an EmitEvent tagged with this collector's
 * index.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class FlowEventEmitter(
    private val flow: Channel<Any?>,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        flow.send(EmitEvent(index, value))
        yield()
    }
}
