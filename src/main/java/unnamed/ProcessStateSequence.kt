/*
 * Maps each state to a target call, passing its zero-based position as the id; PLAYING entries
 * trigger nothing but still use up an id.
 */
package unnamed

suspend fun ChannelScope.processStateSequence(
    seq: Array<ActionState>,
    target: FlowCollectorTarget,
    context: Context2
) {
    var index = 0
    for (state in seq) {
        val id = index++
        when (state) {
            ActionState.PLAYING -> Unit
            ActionState.STARTED -> target.handleStarted(context,id)
            ActionState.FINISHED -> target.handleFinished(context,id)
        }
    }
}
