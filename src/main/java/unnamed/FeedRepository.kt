/*
 * Keeps an on-device copy of the feed (posts, comments, likes, a pending profile photo) in step
 * with the social server. Writes land in the local database first and are published to postsFlow
 * by re-reading the whole list; the server call then reconciles them, and a failed call leaves the
 * record flagged or queued for a later sync. Media is first prepared as files: images are decoded,
 * rotated by EXIF, scaled to at most 600 px and saved as JPEG, while GIFs, audio and story media
 * are copied as they are. These files are then sent as multipart uploads, with retries and an
 * optional progress wrapper. The device's identity (deviceId, segredo) and profile fields come
 * from UsuarioPrefs, and clearLocalData wipes every one of these stores.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.graphics.BitmapFactory
import android.util.Log
import com.bumptech.glide.Glide
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.CurtidaComentarioEntity
import com.example.guiasalvaterra.data.local.CurtidaEntity
import com.example.guiasalvaterra.data.local.FotoPerfilPendenteEntity
import com.example.guiasalvaterra.data.local.PostDao
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.AnuncioVideo
import com.example.guiasalvaterra.data.remote.BloqueioRequest
import com.example.guiasalvaterra.data.remote.CurtidaRequest
import com.example.guiasalvaterra.data.remote.DenunciaResponse
import com.example.guiasalvaterra.data.remote.DenunciaUsuarioResponse
import com.example.guiasalvaterra.data.remote.PerfilUsuarioResponse
import com.example.guiasalvaterra.data.remote.SocialApiService
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import com.example.guiasalvaterra.data.remote.StoryGroup
import com.example.guiasalvaterra.data.remote.StoryViewer
import com.example.guiasalvaterra.data.remote.VisualizarStoryRequest
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FeedRepository(context: Context) {
    /**
     * Application context, so the repository holds no reference to a shorter-lived Context it was
     * built with; all file, cache, content-resolver and Glide calls use it.
     */
    val appContext: Context = context.applicationContext
    val postDao: PostDao = ContentRepository.instance.database(appContext).postDao()
    /**
     * Exposed to Java as a plain field rather than through a getter.
     */
    @JvmField
    val usuarioPrefs = UsuarioPrefs(context)

    /**
     * Backing state for the post list. Every assignment in this class replaces it with a fresh
     * postDao.listarPosts() read instead of editing the list, so observers see the database's
     * contents and order.
     */
    val postsFlow: MutableStateFlow<List<PostEntity>> = MutableStateFlow(emptyList())
    val postsStore: StateFlow<List<PostEntity>> = postsFlow.asStateFlow()
    /**
     * Starts as null rather than an empty list, so a collector can tell a value never set from an
     * empty one.
     */
    val uploadsFlow: MutableStateFlow<List<StoryGroup>?> = MutableStateFlow(null)
    val uploadsStore: StateFlow<List<StoryGroup>?> = uploadsFlow.asStateFlow()

    // The new-post check the background sync runs after the pending queue.
    suspend fun checkForUpdates(): List<PostEntity> = NewPostsCheckJob(this).check()

    suspend fun syncPosts(): Any? =
        withContext(Dispatchers.IO, FeedRepositoryCoroutine(this, null, 2))

    /**
     * The four contact fields are read from the preferences before the switch to IO. They go to
     * the same IdentifyLambda that saveProfile uses, with email in the slot saveProfile fills with
     * local.
     */
    suspend fun updateProfileContacts(nome: String, email: String): Any? {
        val telefoneAtual = usuarioPrefs.telefone
        val whatsappAtual = usuarioPrefs.whatsapp
        val instagramAtual = usuarioPrefs.instagram
        val bioAtual = usuarioPrefs.bio
        return withContext(
            Dispatchers.IO,
            IdentifyLambda(this, nome, email, telefoneAtual, whatsappAtual, instagramAtual, bioAtual, null)
        )
    }

    // The video ads the feed's sheet lists (the server sends only the active ones, in order).
    suspend fun loadVideoAds(): List<AnuncioVideo> =
        withContext(Dispatchers.IO) { fetchVideoAds() }

    // Reloads the posts that are on the device.
    suspend fun refreshLocalPosts() {
        postsFlow.value = postDao.listarPosts()
    }

    /**
     * Likes or unlikes a post: the local like and count change at once and are queued; the
     * server's toggle then gives the true count and state. Offline the queued like is sent by
     * the pending sync.
     */
    suspend fun toggleLike(postId: String) {
        val deviceId = usuarioPrefs.deviceId
        // An unknown post id ends the call with nothing queued, changed or sent.
        val post = postDao.buscarPorId(postId) ?: return
        val curtido = !post.usuarioCurtiu
        // Queued as unsynced before any network call, so if the request below throws or fails, the
        // pending sync still has this like to send.
        postDao.salvarCurtida(CurtidaEntity(postId, deviceId, curtido, sincronizado = false))
        // Count moves by one and is floored at zero: a liked post at 5 becomes 4 when unliked, and
        // an unlike at 0 stays 0.
        postDao.salvarPost(post.copy(curtidas = maxOf(0, post.curtidas + if (curtido) 1 else -1), usuarioCurtiu = curtido))
        postsFlow.value = postDao.listarPosts()
        try {
            val response = createApiService().toggleCurtida(postId, CurtidaRequest(deviceId))
            val servidor = response.body()
            // A non-2xx status or an empty body keeps the optimistic values and the unsynced like
            // row as they are.
            if (response.isSuccessful && servidor != null) {
                postDao.salvarCurtida(CurtidaEntity(postId, deviceId, servidor.usuarioCurtiu, sincronizado = true))
                // Re-read rather than reusing post, so the server's values are applied to the row
                // as it is now, not to the copy taken before the request.
                postDao.buscarPorId(postId)?.let {
                    postDao.salvarPost(it.copy(curtidas = servidor.curtidas, usuarioCurtiu = servidor.usuarioCurtiu))
                }
                postsFlow.value = postDao.listarPosts()
            }
        } catch (e: Exception) {
            // Only an exception reaches here; it is logged and the local state stays as the
            // optimistic update left it.
            Log.d("FeedRepository", "Curtida fica pendente pra sincronizar depois: ${e.message}")
        }
    }

    /**
     * Post, story, comment and user reports all go through DenunciaSender with the id and reason;
     * they differ only in the integer: 1 here, 2 for stories, 0 for comments, 3 for users.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun denunciarPost(id: String, motivo: String?): DenunciaResponse? =
        DenunciaSender(id, motivo, 1) as DenunciaResponse?

    suspend fun denunciarStory(id: String, motivo: String?): DenunciaResponse? =
        DenunciaSender(id, motivo, 2) as DenunciaResponse?

    // Deletes an own post: hidden at once, removed when the server confirms, else left pending
    // for the sync queue.
    suspend fun deletePost(postId: String): DeleteResponse {
        val repository = this
        val dao = repository.postDao
        val prefs = repository.usuarioPrefs
        val posts = repository.postsFlow
        val entity = dao.buscarPorId(postId)
        // A missing post gives a null deviceId, which fails this comparison, so unknown posts and
        // other devices' posts both return ERRO without touching the database.
        if (entity?.deviceId != prefs.deviceId) {
            return DeleteResponse.ERRO
        }
        // Marked locally before the server call; stays pending if the call fails.
        dao.salvarPost(entity.copy(pendenteExclusao = true))
        posts.value = dao.listarPosts()
        try {
            // The device's id and segredo are sent with the post id.
            val response = repository.createApiService().deletarPost(postId, prefs.deviceId, prefs.segredo)
            // A non-2xx status leaves the row marked pendenteExclusao for the sync queue.
            if (!response.isSuccessful) {
                return DeleteResponse.PENDENTE_OFFLINE
            }
            // Only a confirmed deletion removes the row; the list is then re-published.
            dao.deletarPost(postId)
            posts.value = dao.listarPosts()
            return DeleteResponse.SUCESSO
        } catch (e: Exception) {
            Log.d("FeedRepository", "Erro ao deletar (fica pendente pra sincronizar depois): " + e.message)
        }
        // Reached only after an exception; the row keeps its pending mark.
        return DeleteResponse.PENDENTE_OFFLINE
    }

    // The comments' jobs: a new comment or reply (saved, counted, sent or left pending) and an edit.
    suspend fun saveComment(postId: String, content: String, parentId: String?, parentNumberAuthor: String?): Result<String> =
        withContext(Dispatchers.IO, SaveCommentCoroutine(content, postId, this, parentId, parentNumberAuthor, null))

    suspend fun editComment(postId: String, titulo: String): Result<Any?> =
        withContext(Dispatchers.IO, EditCommentCoroutine(null, this, titulo, postId))

    // A post's comments, oldest first: the server's (with unsent local likes kept) or, offline, the device's.
    suspend fun listarComentarios(postId: String): List<ComentarioEntity> = loadComments(this, postId)

    suspend fun deleteComment(comentarioId: String, postId: String): DeleteResponse =
        deleteCommentLambda(this, comentarioId, postId)

    suspend fun reportComment(comentarioId: String, motivo: String?): DenunciaResponse? =
        DenunciaSender(comentarioId, motivo, 0) as DenunciaResponse?

    /**
     * Likes or unlikes a comment: the local like (queued, unsent) and count change at once; the
     * server's toggle then gives the true state and count. Offline the pending sync sends it.
     */
    suspend fun likeComment(comentarioId: String, postId: String) {
        val deviceId = usuarioPrefs.deviceId
        // An unknown comment id ends the call with nothing queued or sent.
        val comentario = postDao.buscarComentarioPorId(comentarioId) ?: return
        val curtido = !comentario.usuarioCurtiu
        postDao.salvarCurtidaComentario(CurtidaComentarioEntity(comentarioId, deviceId, curtido, sincronizado = false))
        // Same floor-at-zero count as toggleLike. The comment row is updated through the DAO and
        // postsFlow is not re-published.
        postDao.atualizarCurtidasComentario(comentarioId, maxOf(0, comentario.curtidas + if (curtido) 1 else -1), curtido)
        try {
            val response = createApiService().toggleCurtidaComentario(comentarioId, CurtidaRequest(deviceId))
            val servidor = response.body()
            if (response.isSuccessful && servidor != null) {
                // The server's result is stored without an explicit sincronizado argument, so the
                // entity's default applies.
                postDao.salvarCurtidaComentario(CurtidaComentarioEntity(comentarioId, deviceId, servidor.curtido))
                postDao.atualizarCurtidasComentario(comentarioId, servidor.curtidas, servidor.curtido)
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Curtida de comentário fica pendente: ${e.message}")
        }
    }

    // The hashtag screen's search: the server's posts, or the device's, carrying exactly that tag.
    @Suppress("UNCHECKED_CAST")
    suspend fun buscarPorHashtag(tag: String): List<PostEntity> =
        withContext(Dispatchers.IO, CoroutineSuspendLambda(tag, this, 1)) as List<PostEntity>

    // Identifies the device with the whole profile (POST api/auth/identificar); a failure is only logged.
    suspend fun saveProfile(
        nome: String,
        local: String,
        telefone: String?,
        whatsapp: String?,
        instagram: String?,
        bio: String?
    ): Any? = withContext(
        Dispatchers.IO,
        IdentifyLambda(this, nome, local, telefone, whatsapp, instagram, bio, null)
    )

    @Suppress("UNCHECKED_CAST")
    suspend fun uploadMediaFile(uri: Uri): Result<Any?> =
        withContext(Dispatchers.IO, SuspendBlock(this, uri, 11)) as Result<Any?>

    suspend fun deleteAccount(): ExcluirContaResult =
        withContext(Dispatchers.IO, SuspendBlock(null, this, 10)) as ExcluirContaResult

    suspend fun denunciarUsuario(id: String, motivo: String?): DenunciaUsuarioResponse? =
        DenunciaSender(id, motivo, 3) as DenunciaUsuarioResponse?

    suspend fun editPost(
        postId: String,
        titulo: String,
        imageUri: Uri?,
        temImagem: Boolean,
        gifUri: Uri?,
        removerGif: Boolean
    ): Result<Any?> = withContext(Dispatchers.IO) {
        // The lambda is built and invoked at once, inside the IO context.
        EditPostLambda(titulo, this@FeedRepository, postId, imageUri, gifUri, temImagem, removerGif)()
    }

    suspend fun uploadPostMedia(
        texto: String,
        imageUri: Uri?,
        audioUri: Uri?,
        progressCallback: ((Int) -> Unit)?
    ): Result<String> = withContext(Dispatchers.IO) {
        publishPost(texto, imageUri, audioUri, progressCallback)
    }

    // The new-post job's name: the text, the photo/GIF and the music, with the banner's message.
    suspend fun uploadPost(
        texto: String,
        imagemUri: Uri?,
        audioUri: Uri?,
        onProgress: (Int, String) -> Unit
    ): Result<String> = uploadPostMedia(texto, imagemUri, audioUri) { onProgress(it, "Publicando post…") }

    suspend fun uploadStory(
        imageUri: Uri?,
        videoUri: Uri?,
        audioUri: Uri?,
        durationMillis: Int,
        maxVideoDurationMillis: Long,
        storyDurationMillis: Long,
        progressCallback: ((Int, String) -> Unit)?
    ): Result<String> = withContext(
        Dispatchers.IO
    ) {
        // A two-argument progress callback is narrowed to one argument with a fixed message; a
        // null callback stays null.
        StoryPublishCoroutine(
            imageUri,
            videoUri,
            audioUri,
            this@FeedRepository,
            progressCallback?.let { callback -> { progresso: Int -> callback(progresso, "Publicando story…") } },
            durationMillis,
            maxVideoDurationMillis,
            storyDurationMillis
        ).publish()
    }

    // The story's music: copied like a post's and sent to api/upload/audio.

    suspend fun enviarArquivo(file: File, onProgress: ((Int) -> Unit)?): String? =
        uploadAudioWithRetry(file, this, onProgress)

    suspend fun clearLocalData() {
        // Three independent stages: a database failure is logged and does not stop the file
        // cleanup. Neither failure stops the preferences reset at the end.
        try {
            postDao.limparPosts()
            postDao.limparComentarios()
            postDao.limparCurtidas()
            postDao.limparCurtidasComentarios()
            postDao.limparFotoPerfilPendente()
        } catch (exception: Exception) {
            Log.w("FeedRepository", "Falha ao limpar banco local: ${exception.message}")
        }

        // Nothing here switches dispatcher, so callers must already be off the main thread for the
        // Glide call below.
        try {
            // posts_pendentes is where compressImageToFile and copyGifToCache write their files.
            File(appContext.filesDir, "posts_pendentes").deleteRecursively()
            File(appContext.filesDir, "foto_perfil_pendente").deleteRecursively()
            // Only plain files directly in cacheDir are deleted; subdirectories and their contents
            // stay.
            appContext.cacheDir.listFiles()
                ?.filter { it.isFile }
                ?.forEach { it.delete() }
            // Glide refuses to clear its disk cache on the main thread
            Glide.get(appContext).clearDiskCache()
        } catch (exception: Exception) {
            Log.w("FeedRepository", "Falha ao limpar arquivos locais: ${exception.message}")
        }

        // apply() writes to disk asynchronously, while the in-memory values are cleared at once.
        appContext.getSharedPreferences("sync_prefs", Context.MODE_PRIVATE).edit().clear().apply()
        usuarioPrefs.limpar()
    }

    // Two upload attempts; if both fail the photo is queued as pending for a later sync.
    suspend fun uploadProfilePhoto(file: File): Result<String> {
        // The one-second wait follows only a thrown exception, so a non-2xx status or a null url
        // goes straight to the second attempt.
        repeat(2) { tentativa ->
            try {
                // Always sent as image/jpeg under the form field "imagem", whatever the file
                // holds.
                val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                val multipart = MultipartBody.Part.createFormData("imagem", file.name, requestFile)
                val response = createApiService().uploadFotoPerfil(usuarioPrefs.deviceId, multipart)

                if (response.isSuccessful) {
                    val url = response.body()?.url

                    if (url != null) {
                        // On success the url is stored, the device's pending record is removed and
                        // the local file deleted, in that order.
                        usuarioPrefs.fotoPerfilUrl = url
                        postDao.removerFotoPerfilPendente(usuarioPrefs.deviceId)
                        file.delete()
                        return Result.success(url)
                    }
                }
            } catch (exception: Exception) {
                Log.w("FeedRepository", "Upload de foto de perfil tentativa ${tentativa + 1} falhou: ${exception.message}")

                if (tentativa < 1) {
                    delay(1000)
                }
            }
        }

        // Reached after both attempts fail. The file is kept and its path is recorded with the
        // current time under the device id for syncPendingProfilePhoto.
        postDao.salvarFotoPerfilPendente(
            FotoPerfilPendenteEntity(
                usuarioPrefs.deviceId,
                file.absolutePath,
                System.currentTimeMillis()
            )
        )
        return Result.failure(Exception("Falha ao enviar foto. Vamos tentar de novo automaticamente."))
    }

    suspend fun syncPendingProfilePhoto() {
        // A failing query is treated the same as nothing pending.
        val fotoPendente = try {
            postDao.buscarFotoPerfilPendente(usuarioPrefs.deviceId)
        } catch (exception: Exception) {
            null
        }

        if (fotoPendente == null) {
            return
        }

        val arquivo = File(fotoPendente.caminhoArquivo)

        // With the file gone there is nothing to upload, so the record is dropped rather than
        // retried forever.
        if (!arquivo.exists()) {
            postDao.removerFotoPerfilPendente(usuarioPrefs.deviceId)
            return
        }

        // On failure uploadProfilePhoto saves the pending record again, so the photo stays queued
        // for the next run.
        val resultado = uploadProfilePhoto(arquivo)

        if (resultado.isSuccess) {
            Log.d("FeedRepository", "Foto de perfil pendente sincronizada")
        } else {
            Log.d("FeedRepository", "Foto de perfil pendente continua offline: ${resultado.exceptionOrNull()?.message}")
        }
    }

    /**
     * Every network call in this class asks the shared client for a service at the moment of the
     * request rather than keeping one.
     */
    fun createApiService(): SocialApiService = SocialRetrofitClient.INSTANCE.create(appContext)

    /**
     * Decode, EXIF rotation, downscale to 600 px, then JPEG at quality 60. A null stream, an
     * undecodable image or any exception gives null.
     */
    fun compressImageToFile(uri: Uri): File? {
        return try {
            val bitmap = appContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return null

            // The EXIF orientation is read by opening the uri a second time, because decodeStream
            // has consumed the first stream.
            val rotated = rotateByExif(uri, bitmap)
            val scaled = scaleBitmapDown(rotated)

            val dir = File(appContext.filesDir, "posts_pendentes").apply { mkdirs() }
            // Millisecond timestamps name the files; the same folder is deleted by clearLocalData.
            val file = File(dir, "upload_${System.currentTimeMillis()}.jpg")

            FileOutputStream(file).use { output ->
                scaled.compress(Bitmap.CompressFormat.JPEG, 60, output)
            }

            file
        } catch (exception: Exception) {
            null
        }
    }

    // Rotates the bitmap according to the EXIF orientation of the source image.
    fun rotateByExif(uri: Uri, bitmap: Bitmap): Bitmap {
        val orientation = try {
            // A null stream or unreadable EXIF data counts as ORIENTATION_NORMAL.
            appContext.contentResolver.openInputStream(uri)?.use { input ->
                ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (exception: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }

        // Only the pure rotations are handled. Mirrored or transposed orientations map to 0, and
        // the bitmap comes back unchanged.
        val rotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        if (rotation == 0f) {
            return bitmap
        }

        val matrix = Matrix().apply { postRotate(rotation) }

        // Filtering smooths the rotated pixels; a new bitmap is returned and the input is left as
        // it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun copyAudioToCache(uri: Uri): File? {
        return try {
            // A null type falls through to the .mp3 default. For example, audio/mpeg gives .mp3,
            // audio/mp4 gives .m4a and audio/ogg gives .ogg.
            val mime = appContext.contentResolver.getType(uri).orEmpty()
            val extension = when {
                mime.contains("mpeg") -> ".mp3"
                mime.contains("mp4") || mime.contains("m4a") -> ".m4a"
                mime.contains("ogg") -> ".ogg"
                mime.contains("wav") -> ".wav"
                else -> ".mp3"
            }

            // Written to cacheDir, whose top-level files clearLocalData deletes.
            val file = File(appContext.cacheDir, "upload_audio_${System.currentTimeMillis()}$extension")

            appContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }

            file
        } catch (exception: Exception) {
            Log.w("FeedRepository", "Erro ao copiar áudio: ${exception.message}")
            null
        }
    }

    /**
     * The GIF's bytes are copied unchanged, with no decode or scaling, into the same folder as the
     * compressed images.
     */
    fun copyGifToCache(uri: Uri): File? {
        return try {
            val dir = File(appContext.filesDir, "posts_pendentes").apply { mkdirs() }
            val file = File(dir, "upload_${System.currentTimeMillis()}.gif")

            appContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }

            file
        } catch (exception: Exception) {
            Log.w("FeedRepository", "Erro ao copiar GIF: ${exception.message}")
            null
        }
    }

    fun copyStoryMediaToCache(uri: Uri, extension: String): File? {
        return try {
            // The caller passes the extension without a dot: "mp4" gives
            // upload_story_<millis>.mp4.
            val file = File(appContext.cacheDir, "upload_story_${System.currentTimeMillis()}.$extension")

            appContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }

            file
        } catch (exception: Exception) {
            Log.w("FeedRepository", "Erro ao copiar mídia do story: ${exception.message}")
            null
        }
    }

    private val TAG = "FeedRepository"

    suspend fun deleteStory(id: String): Boolean {
        return try {
            // true only for a 2xx status; an exception gives false. No local state is changed
            // either way.
            val response = createApiService().deletarStoryRemoto(id, usuarioPrefs.deviceId, usuarioPrefs.segredo)
            response.isSuccessful
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao deletar story: ${e.message}")
            false
        }
    }

    suspend fun blockUser(targetDeviceId: String): Result<Unit> {
        return try {
            val response = createApiService().bloquearUsuario(
                BloqueioRequest(deviceId = usuarioPrefs.deviceId, bloqueadoId = targetDeviceId)
            )
            // A non-2xx status becomes a failure carrying only the code, e.g. "HTTP 403".
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("HTTP ${response.code()}"))
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao bloquear $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun unblockUser(targetDeviceId: String): Result<Unit> {
        return try {
            val response = createApiService().desbloquearUsuario(targetDeviceId, usuarioPrefs.deviceId)
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("HTTP ${response.code()}"))
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao desbloquear $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun loadProfilePage(targetDeviceId: String): Result<PerfilUsuarioResponse> {
        return try {
            val response = createApiService().buscarPerfil(targetDeviceId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                // The error text joins the code and any non-blank error body: "HTTP 404: <body>",
                // or just "HTTP 500" when the body is blank.
                val errorBody = response.errorBody()?.string()
                val reason = "HTTP ${response.code()}" +
                    if (!errorBody.isNullOrBlank()) ": $errorBody" else ""
                Log.w(TAG, "Perfil público de $targetDeviceId não carregou — $reason")
                Result.failure(Exception(reason))
            }
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao buscar perfil público de $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun loadStoryViewers(storyId: String): List<StoryViewer> {
        return try {
            val response = createApiService().buscarVisualizacoesStory(storyId, usuarioPrefs.deviceId)
            // A failed request, a null body and an exception all give an empty list, so callers
            // cannot tell them from a story with no viewers.
            if (response.isSuccessful) (response.body() ?: emptyList()) else emptyList()
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao buscar visualizações do story: ${e.message}")
            emptyList()
        }
    }

    suspend fun markStoryViewed(storyId: String) {
        try {
            // The response status is ignored; only a thrown exception is logged.
            createApiService().visualizarStory(storyId, VisualizarStoryRequest(usuarioPrefs.deviceId))
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao marcar story visualizado: ${e.message}")
        }
    }

    suspend fun registerAdView(anuncioId: String) {
        try {
            // Fire-and-forget: the status is not checked and failures are only logged, as in
            // registerAdClick.
            createApiService().registrarVisualizacaoAnuncio(anuncioId)
        } catch (e: Exception) {
            Log.d(TAG, "Falha ao registrar visualização do anúncio: " + e.message)
        }
    }

    suspend fun registerAdClick(anuncioId: String) {
        try {
            createApiService().registrarCliqueAnuncio(anuncioId)
        } catch (e: Exception) {
            Log.d(TAG, "Falha ao registrar clique do anúncio: " + e.message)
        }
    }

    suspend fun uploadImage(isGif: Boolean, sourceFile: File, onProgress: ((Int) -> Unit)? = null): String? {
        val maxRetries = 2
        // repeat is inline, so the return inside it exits uploadImage directly.
        repeat(maxRetries) { attempt ->
            try {
                val mime = if (isGif) "image/gif" else "image/jpeg"
                    val mediaType = mime.toMediaTypeOrNull()
                    val fileRequestBody = sourceFile.asRequestBody(mediaType)
                    // A null onProgress leaves the body unwrapped.
                    val progressBody = fileRequestBody.withProgressListener(onProgress)
                    val part = MultipartBody.Part.createFormData("imagem", sourceFile.name, progressBody)
                    val response = createApiService().uploadImagem(part)

                    if (response.isSuccessful) {
                        // The source file is deleted only on a 2xx status; failed attempts keep it
                        // for the retry.
                        sourceFile.delete()
                        // A 2xx with no body or no url returns null, the same as total failure.
                        return response.body()?.url
                    }
            } catch (e: Exception) {
                // Rethrown so that cancelling the coroutine stops the upload instead of counting
                // as a failed attempt.
                if (e is CancellationException) throw e
                Log.w(TAG, "Upload imagem tentativa ${attempt + 1} falhou: ${e.message}")
                // Only a failed attempt that threw waits before the next try
                if (attempt < maxRetries - 1) delay(1_000L)
            }
        }
        return null
    }

    /**
     * The pending queue's image upload: the bytes go to a cache file under the name the caller
     * gives and through [uploadImage]; the copy is dropped whatever the outcome.
     */
    suspend fun uploadImagemComRetry(
        bytes: ByteArray,
        getNomeArquivo: (ByteArray) -> String,
        getContentType: (ByteArray) -> String
    ): String? {
        // The file is written under the name the caller derives from the bytes.
        val file = File(appContext.cacheDir, getNomeArquivo(bytes)).apply { writeBytes(bytes) }
        // Only the GIF test uses getContentType: "image/gif" uploads as a GIF, and any other
        // value, such as "image/png", goes as image/jpeg. The copy is deleted here even when
        // uploadImage has already removed it.
        return uploadImage(getContentType(bytes) == "image/gif", file).also { file.delete() }
    }

    // The pending queue's audio upload.

    // The callers' name for the companion's progress wrapper.
    fun withProgress(body: RequestBody, listener: ((Int) -> Unit)?): RequestBody = body.withProgressListener(listener)

    companion object {
        // Identifies the user under the name and place given; the other contacts come from the preferences.
        suspend fun registrarAcao(repository: FeedRepository, nome: String, local: String): Any? =
            repository.updateProfileContacts(nome, local)

        @JvmStatic
        fun RequestBody.withProgressListener(listener: ((Int) -> Unit)?): RequestBody {
            // With no listener the same body is returned and no wrapper is built.
            if (listener == null) {
                return this
            }

            return FileRequestBody(this, 0, ProgressListenerAdapter(0, listener))
        }

        // Scales the bitmap down so that its longer side is at most 600 px.
        @JvmStatic
        fun scaleBitmapDown(bitmap: Bitmap): Bitmap {
            val width = bitmap.width
            val height = bitmap.height

            val maxSize = 600

            // An image that already fits is returned as the same instance.
            if (width <= maxSize && height <= maxSize) {
                return bitmap
            }

            // Width over height. Truncation below can shorten the short side by a pixel.
            val ratio = width.toFloat() / height.toFloat()

            val newWidth: Int
            val newHeight: Int

            // Landscape: 1200x800 gives ratio 1.5, so 600x400.
            if (width > height) {
                newWidth = maxSize
                newHeight = (maxSize / ratio).toInt()
            } else {
                // Portrait and square: 800x1200 gives ratio ≈0.667, so 400x600; 1000x1000 gives
                // 600x600.
                newHeight = maxSize
                newWidth = (maxSize * ratio).toInt()
            }

            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }
    }
}
