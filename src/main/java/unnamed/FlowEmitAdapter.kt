/*
 * Adapts emissions to one of two behaviours chosen by the constructor. The first forwards a value
 * downstream only when it differs from the one held in ValueHolder. The second hands each value to
 * WorkSpecProcessor.process with the stored WorkSpec.
 */
package unnamed

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.FlowCollector

class FlowEmitAdapter<T>(
    private val mode: Int,
    private val source: Any,
    private val target: Any
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    constructor(owner: FlowAdapter, holder: ValueHolder, downstream: FlowCollector<T>) : this(0, holder, downstream as Any)
    constructor(processor: WorkSpecProcessor, spec: WorkSpec) : this(1, processor, spec as Any)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        if (mode == 0) {
            val holder = source as ValueHolder
            // While StubNoTransform is held, the first value always passes; after that, values
            // equal to the last one are dropped.
            if (holder.value === StubNoTransform || holder.value != value) {
                holder.value = value
                (target as FlowCollector<T>).emit(value)
            }
        } else {
            (source as WorkSpecProcessor).process(target as WorkSpec, value as DataSource)
        }
    }
}
