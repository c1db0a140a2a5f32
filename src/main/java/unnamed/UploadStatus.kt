package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** A background upload's progress, as the feed's banner shows it. */
data class ProgressoUpload(val mensagem: String, val progresso: Int)

/**
 * Process-wide state of the background publishing jobs (new post, new story): the upload in
 * progress (null when none), which the feed's banner shows, and the outcome messages, which the
 * feed shows as toasts. The jobs run in [scope], which outlives the screen that started them.
 */
object UploadStatus {
    val _progresso = MutableStateFlow<ProgressoUpload?>(null)
    val progresso: StateFlow<ProgressoUpload?> = _progresso.asStateFlow()

    // The messages wait in a channel until the feed takes them, so one sent while another screen
    // is on top is shown when the feed comes back.
    private val fila = Channel<String>(Channel.UNLIMITED)
    val _mensagens = FlowCollector<String> { fila.send(it) }
    val mensagens: Flow<String> = fila.receiveAsFlow()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
