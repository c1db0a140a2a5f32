package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Modo 0 aplica a transformação do [FlowPipeline] a um valor; modo 1 coleta o fluxo de origem
 * dentro do escopo recebido.
 */
internal class FlowCollectionJob(
    private val mode: Int,
    private val pipeline: FlowPipeline,
    private val collector: FlowCollector<Any?>,
    private var value: Any?
) {
    suspend fun run() {
        if (mode == 0) {
            pipeline.transform.invoke(collector, value)
        } else {
            // Each run gets a new holder, so no value carries over between collections.
            val holder = ValueHolder()
            // In mode 1, value must be a CoroutineScope, or this cast throws.
            val scopedFlow = ScopedFlow(holder, value as CoroutineScope, pipeline, collector)
            pipeline.flow.collect(scopedFlow)
        }
    }
}
