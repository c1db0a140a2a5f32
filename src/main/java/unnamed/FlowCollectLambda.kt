/*
 * Passes each incoming value through the given suspend function and emits the result to the
 * receiving collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectLambda(private val repository: suspend (Any?) -> Any?) : suspend FlowCollector<Any?>.(Any?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val result = repository(value)
        collector.emit(result)
    }
}
