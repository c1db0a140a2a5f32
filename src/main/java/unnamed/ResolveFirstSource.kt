package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first element of node that is not fallback, or fallback if there is none.
 */
internal suspend fun FlowCollector<DataSource>.ResolveFirstSource(
    vararg node: DataSource?,
) {
    // A leading null entry is picked, which ends the search and emits fallback.
    val text: DataSource? = node.firstOrNull { it != SourceConstants.fallback }
    emit(text ?: SourceConstants.fallback)
}
