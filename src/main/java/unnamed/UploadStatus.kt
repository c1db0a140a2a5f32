package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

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

    val _mensagens = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val mensagens: SharedFlow<String> = _mensagens.asSharedFlow()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
