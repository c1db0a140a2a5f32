package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** A background upload's progress, as the feed's banner shows it. */
data class ProgressoUpload(val mensagem: String, val progresso: Int)

/**
 * The process-wide state of background posting: the upload in progress (null when none) and the
 * outcome messages, which the feed shows as toasts.
 */
object UploadStatus {
    val _progresso = MutableStateFlow<ProgressoUpload?>(null)
    val progresso: StateFlow<ProgressoUpload?> = _progresso.asStateFlow()

    val _mensagens = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val mensagens: SharedFlow<String> = _mensagens.asSharedFlow()
}
