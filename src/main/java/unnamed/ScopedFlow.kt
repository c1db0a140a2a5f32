/*
 * Restarts work on every value: each emit stops the job kept in jobHolder, then launches
 * FlowCollectionJob for the new value on coroutineScope and keeps that job, so a newer value
 * replaces unfinished collection of an older one.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ScopedFlow(
    private val jobHolder: ValueHolder,
    private val coroutineScope: CoroutineScope,
    private val task: FlowPipeline,
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Cancela a coleta anterior e aguarda o término antes de iniciar a nova
        jobHolder.value?.let { job ->
            job.cancel(CancellationException("Child of the scoped flow was cancelled"))
            job.join()
        }
        // The job is stored before emit returns, so the next emit finds it and cancels it.
        jobHolder.value = coroutineScope.launch {
            FlowCollectionJob(task, collector, value)()
        }
    }
}
