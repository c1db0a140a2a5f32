/*
 * Uploads story image or video files as multipart requests with progress reporting, trying up to
 * UPLOAD_RETRY_COUNT times and returning the server's URL or null. Both functions follow the same
 * steps and differ only in media type, form field and API method.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

private const val TAG = "FeedRepository"
/**
 * This counts total attempts, not retries: 2 means one first try plus one retry.
 */
private const val UPLOAD_RETRY_COUNT = 2

/**
 * Faz o upload da imagem do story, com uma nova tentativa em caso de erro.
 */
suspend fun uploadStoryImage(
    file: File,
    repository: FeedRepository,
    onProgress: (Int) -> Unit
): String? {
    repeat(UPLOAD_RETRY_COUNT) { attempt ->
        try {
            val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val safeBody = repository.withProgress(requestBody, onProgress)

            val multipart = MultipartBody.Part.createFormData(
                "imagem",
                file.name,
                safeBody
            )

            val apiService = repository.createApiService()

            val response = apiService.uploadStoryImagem(multipart)

            // A non-success response throws nothing, so the loop goes straight to the next attempt
            // with no delay.
            if (response.isSuccessful) {
                // The file is deleted before the body is read, so a successful response with a
                // null body still returns null with the file gone.
                file.delete()
                return response.body()?.url
            }

        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.w(TAG, "Upload imagem de story tentativa ${attempt + 1} falhou: ${e.message}")
            // With 2 attempts, attempt 0 waits one second before retrying; attempt 1 is the last,
            // so it skips the delay.
            if (attempt < UPLOAD_RETRY_COUNT - 1) delay(1000)
        }
    }

    return null
}

/**
 * Faz o upload do vídeo do story, com uma nova tentativa em caso de erro.
 */
suspend fun uploadStoryVideo(
    file: File,
    repository: FeedRepository,
    onProgress: (Int) -> Unit
): String? {
    repeat(UPLOAD_RETRY_COUNT) { attempt ->
        try {
            val requestBody = file.asRequestBody("video/mp4".toMediaTypeOrNull())
            val safeBody = repository.withProgress(requestBody, onProgress)

            val multipart = MultipartBody.Part.createFormData(
                "video",
                file.name,
                safeBody
            )

            val apiService = repository.createApiService()

            val response = apiService.uploadStoryVideo(multipart)

            if (response.isSuccessful) {
                file.delete()
                return response.body()?.url
            }

        } catch (e: Exception) {
            // As with the image upload, cancellation propagates instead of counting as a failed
            // attempt.
            if (e is CancellationException) throw e
            Log.w(TAG, "Upload vídeo de story tentativa ${attempt + 1} falhou: ${e.message}")
            if (attempt < UPLOAD_RETRY_COUNT - 1) delay(1000)
        }
    }

    return null
}
