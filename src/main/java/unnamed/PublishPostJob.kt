/*
 * Publishes a post: it validates the text, uploads an optional image and audio while reporting
 * progress, stores the post locally, and then tries to send it to the server. Media that fails to
 * upload is kept by its cached file path, and such a post is saved without a server attempt. Only
 * a validation failure returns Result.failure; a rejected request or a server error still
 * succeeds, with the offline message.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.example.guiasalvaterra.data.local.PostEntity
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// publishPost(content, imageUri?, audioUri?, onProgress?) -> Result<String>
suspend fun FeedRepository.publishPost(
    content: String,
    imageUri: Uri?,
    audioUri: Uri?,
    onProgress: ((Int) -> Unit)? = null
): Result<String> {
    val validation = PostValidator.validate(content, imageUri != null)
    val isValid = validation.first
    val errorMsg = validation.second
    if (!isValid) {
        val error = Exception(errorMsg)
        return Result.failure(error)
    }

    val hasImage = imageUri != null
    val hasAudio = audioUri != null
    // Progress ranges: with only an image 0–90, with only audio 0–90, with both 0–45 for the image
    // and 45–90 for the audio, and with neither 0. The final 100 is sent only after the post is
    // saved.
    val imgProgressMax = if (hasImage) if (hasAudio) 45 else 90 else 0
    val audProgressMax = if (hasAudio) 90 else imgProgressMax

    var mediaUrl: String? = null
    var localMediaPath: String? = null

    if (imageUri != null) {
        val mime = appContext.getContentResolver().getType(imageUri)
        val isGif = mime == "image/gif"
        val file: File?
        if (isGif) {
            file = copyGifToCache(imageUri)
        } else {
            file = compressImageToFile(imageUri)
        }

        // When compressing or copying gives no file, the post goes on without the image.
        if (file != null) {
            // Image upload fills the progress range up to imgProgressMax
            val imageProgress: (Int) -> Unit = { percent ->
                onProgress?.invoke(percent * imgProgressMax / 100)
            }
            val uploadResult = withContext(Dispatchers.IO) {
                uploadImage(isGif, file, imageProgress)
            }

            if (uploadResult != null) {
                mediaUrl = uploadResult
            } else {
                // The cached path makes the post take the offline branch below.
                localMediaPath = file.absolutePath
            }
        }
    }

    var audioUrl: String? = null
    var localAudioPath: String? = null
    if (audioUri != null) {
        val audioTmpFile = copyAudioToCache(audioUri)
        if (audioTmpFile != null) {
            // Second upload fills the progress range from imgProgressMax to audProgressMax
            val audioProgress: (Int) -> Unit = { percent ->
                onProgress?.invoke(imgProgressMax + percent * (audProgressMax - imgProgressMax) / 100)
            }
            // For example, with both media, 50% of the audio reports 45 + 50*45/100 = 67 by
            // integer division.
            val uploadUrl = withContext(Dispatchers.IO) {
                uploadAudioWithRetry(audioTmpFile, this@publishPost, audioProgress)
            }
            if (uploadUrl != null) {
                audioUrl = uploadUrl
            } else {
                localAudioPath = audioTmpFile.absolutePath
            }
        }
    }

    // Reports the top of the media range, 90 or 0 with no media, before the post is written to the
    // database.
    val progress = max(imgProgressMax, audProgressMax)
    onProgress?.invoke(progress)

    val postId = UUID.randomUUID().toString()
    val nome = usuarioPrefs.getNome() ?: "Anônimo"
    val local = usuarioPrefs.getLocal() ?: "Desconhecido"
    val entity = PostEntity(
        postId,
        nome,
        local,
        content,
        mediaUrl,
        null,
        null,
        audioUrl,
        localMediaPath,
        localAudioPath,
        System.currentTimeMillis(),
        0,
        0,
        false,
        false,
        false,
        usuarioPrefs.getDeviceId(),
        "texto"
    )

    // The post is stored and postsFlow is refreshed before any network call, so it is listed
    // locally even if sending fails.
    postDao.salvarPost(entity)
    postsFlow.value = postDao.listarPosts()

    // If either media file is held only locally, no server request is made now.
    if (localMediaPath != null || localAudioPath != null) {
        val msg = "Salvo offline. Enviaremos quando o servidor voltar. 🔄"
        onProgress?.invoke(100)
        return Result.success(msg)
    }

    // Only a successful response marks the post as synchronized and refreshes postsFlow again. A
    // failed response or any exception leaves it unmarked.
    val msg = try {
        val apiService = createApiService()
        val response = apiService.criarPost(entity)
        if (response.isSuccessful()) {
            postDao.marcarSincronizado(entity.id)
            postsFlow.value = postDao.listarPosts()
            "Publicado! ✅"
        } else {
            "Salvo offline. Enviaremos quando o servidor voltar. 🔄"
        }
    } catch (ex: Exception) {
        Log.w("FeedRepository", "Servidor indisponível, post salvo offline: ${ex.message}")
        "Salvo offline. Enviaremos quando o servidor voltar. 🔄"
    }
    onProgress?.invoke(100)
    return Result.success(msg)
}
