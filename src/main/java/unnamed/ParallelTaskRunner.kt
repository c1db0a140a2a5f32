/*
 * Collects one flow from the array into a shared channel through FlowEventEmitter. Whichever
 * collector brings the shared counter to zero, by completing or failing, closes the channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

suspend fun runParallelTask(
    tasks: Array<Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<Any?>
) {
    try {
        tasks[index].collect(FlowEventEmitter(channel, index))
    } finally {
        // The last task to finish closes the shared channel
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
