package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The banner's state of a background upload: its message and percentage. */
data class ProgressoUpload(val mensagem: String, val progresso: Int)

/**
 * Process-wide state of the background publishing jobs (new post, new story): the progress the
 * feed's banner shows and the result messages it toasts. The jobs run in [scope], which outlives
 * the screen that started them.
 */
object UploadStatus {
    val _progresso = MutableStateFlow<ProgressoUpload?>(null)
    val _mensagens = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
