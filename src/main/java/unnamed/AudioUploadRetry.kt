/*
 * Uploads an audio file as a multipart "audio" part through the repository's API service, making
 * two attempts at most. The MIME type comes from the file extension, and the body is wrapped so
 * progress can be reported. A successful response deletes the local file and returns the url from
 * the response body.
 */
package unnamed

import android.util.Log
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun uploadAudioWithRetry(
    audioFile: File,
    repository: FeedRepository,
    progressListener: ((Int) -> Unit)?
): String? {
    val extension = audioFile.name.substringAfterLast('.', "").lowercase()
    // Unknown or missing extensions, such as "clip.aac" or "clip", fall back to audio/mpeg.
    val mimeType = when (extension) {
        "m4a" -> "audio/mp4"
        "wav" -> "audio/wav"
        "ogg" -> "audio/ogg"
        else -> "audio/mpeg"
    }

    val maxAttempts = 2

    for (attempt in 0 until maxAttempts) {
        try {
        val requestBody = repository.withProgress(
                audioFile.asRequestBody(mimeType.toMediaTypeOrNull()),
                progressListener
            )
            val audioPart = MultipartBody.Part.createFormData("audio", audioFile.name, requestBody)
            val response = repository.createApiService().uploadAudio(audioPart)

            // An unsuccessful response throws nothing, so the loop moves to the next attempt
            // without the one-second delay; null is returned once both attempts fail.
            if (response.isSuccessful) {
                audioFile.delete()
                return response.body()?.url
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it is not counted as a failed attempt.
            if (e is CancellationException) throw e
            Log.w("FeedRepository", "Upload áudio tentativa ${attempt + 1} falhou: ${e.message}")
            if (attempt < maxAttempts - 1) {
                delay(1000L)
            }
        }
    }

    return null
}
