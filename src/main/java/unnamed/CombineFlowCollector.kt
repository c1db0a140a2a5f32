package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.combineFlowCollector(
    flows: Array<out FlowProducer<*>>,
    sources: SourcesHolder,
    resolve: ResolveFirstSource,
    collector: dc0<Any?>
) {


    val First = fw1.e
    val size = flows.size
    if (size == 0) return
    val latestValues = arrayOfNulls<Any?>(size)
    // Each slot starts as the First sentinel so that its first arrival, even a null value,
    // decrements nonEmptyArgs exactly once.
    latestValues.fill(First, 0, size)
    val resultChannel = ChannelFactory.createChannel(size)
    val remainingAndCollectorCount = AtomicInteger(size)

    for (i in 0 until size) {
        launch { ParallelTaskRunner(flows, i, remainingAndCollectorCount, resultChannel) }
    }

    val histories = ByteArray(size)
    var nonEmptyArgs = size
    var currentEpoch = 1.toByte()
    /*
        We start with epoch 1 to avoid (epoch = 0) == (history = 0) match.
        At the end of each batch the epoch is increased, effectively "clearing" all histories.
        Next batch is started, histories == 0, epoch == 1 ==> a value can be set.
     */
    while (true) {
        // A closed channel means every producer has finished, so collection ends.
        var element = resultChannel.receiveCatching().getOrNull() as EmitEvent? ?: break
        while (true) {
            val index = element.index
            val previousValue = latestValues[index]
            // Update value
            latestValues[index] = element.value
            if (previousValue === First) {
                nonEmptyArgs--
            }
            // This value already received within this epoch (batch): the rest waits for the next batch
            if (histories[index] == currentEpoch) break
            // Either an old epoch or the first value to come here
            // Set history
            histories[index] = currentEpoch
            // Drains events already buffered without suspending, so one batch can absorb several
            // updates before emitting.
            element = resultChannel.tryReceive().getOrNull() as EmitEvent? ?: break
        }
        if (nonEmptyArgs == 0) { // All flows sent at least one element.
            val args = arrayOfNulls<DataSource>(sources.flows.size)
            System.arraycopy(latestValues, 0, args, 0, latestValues.size)
            resolve.transform(
                collector,
                args
            )
        }
        // Advancing the epoch invalidates all histories at once instead of clearing the array.
        currentEpoch++
    }

}
