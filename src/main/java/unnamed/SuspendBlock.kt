/*
 * Bundles several screen tasks into one suspend function object that is chosen by caseIndex:
 * saving a post edit, loading video ads, toggling likes, deleting posts, deleting the account,
 * preparing and uploading a profile photo, opening stories and loading a category list. Each case
 * casts the stored receiver and captured value to the types it expects, so a mismatched pair fails
 * with ClassCastException. Some cases move repository work onto Dispatchers.IO with withContext
 * and then update views on the dispatcher that launched the block. An unknown index throws
 * IllegalArgumentException.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.EditarPostActivity
import com.example.guiasalvaterra.ListaActivity
import com.example.guiasalvaterra.ui.feed.HashtagActivity
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity
import com.example.guiasalvaterra.data.remote.ExcluirContaRequest
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import com.example.guiasalvaterra.data.remote.StoryGroup
import com.example.guiasalvaterra.ui.feed.FeedActivity
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Suspend blocks of the app's screens selected by [caseIndex], run by launch: each keeps the
 * receiver and the value given at construction.
 */
class SuspendBlock(
    private var receiver: Any?,
    private val captured: Any?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    // Java callers build it with the continuation slot of the merged lambda class (always null).
    constructor(receiver: Any?, captured: Any?, continuation: Continuation<*>?, caseIndex: Int) :
        this(receiver, captured, caseIndex)

    /**
     * The scope is ignored. The result is Unit for the screen cases, an ExcluirContaResult for
     * case 10 and a Result for case 11.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeSuspend(): Any? {
        // The indices are not in order (18 sits between 11 and 12), and any value without a branch
        // reaches the else branch.
        when (caseIndex) {
            6 -> {
                val activity = receiver as EditarPostActivity
                // No withContext is used here, so editPost runs on the launching dispatcher; the
                // captured string is passed with the activity's pending image and audio choices.
                val result = activity.repository.editPost(
                    activity.postId,
                    captured as String,
                    activity.novaImagemUri,
                    activity.removerImagem,
                    activity.novoAudioUri,
                    activity.removerAudio,
                )
                // The save button is re-enabled after every attempt, so the user can retry after a
                // failure.
                finishEdit(activity, result)
                return Unit
            }
            7 -> {
                val activity = receiver as FeedActivity
                val listBinding = captured as AnunciosSheetBinding
                val recyclerView: RecyclerView = listBinding.recyclerView
                val repository = activity.repository
                // Only the load runs on IO; the visibility and adapter changes below happen back
                // on the launching dispatcher.
                val list = withContext(Dispatchers.IO) { repository.loadVideoAds() }
                // 8 and 0 are View.GONE and View.VISIBLE. The spinner is hidden first, then
                // exactly one of the empty view or the list is shown.
                listBinding.progress.visibility = 8
                if (list.isEmpty()) {
                    listBinding.emptyView.visibility = 0
                } else {
                    recyclerView.visibility = 0
                    recyclerView.adapter = AnuncioVideoAdapter(list, VideoCallback(activity, 11), VideoCallback(activity, 12))
                }
                return Unit
            }
            8 -> {
                val repository = (receiver as FeedActivity).repository
                val key = captured as String
                // Unlike case 12, nothing is reloaded after the toggle.
                withContext(Dispatchers.IO) { repository.toggleLike(key) }
                return Unit
            }
            9 -> {
                val activity = receiver as FeedActivity
                val repository = activity.repository
                val id = (captured as PostEntity).id
                // The feed is not reloaded here; only a toast reports the DeleteResponse.
                val status = withContext(Dispatchers.IO) { repository.deletePost(id) }
                showDeleteResult(activity, status)
                return Unit
            }
            10 -> {
                // In this case the repository comes from captured and the receiver is not read.
                // The network calls run on the launching dispatcher.
                val repository = captured as FeedRepository
                try {
                    val request = ExcluirContaRequest(repository.usuarioPrefs.segredo)
                    var response = repository.createApiService().excluirConta(repository.usuarioPrefs.deviceId, request)
                    // Example: a 409 with name and place saved triggers identificar and one retry;
                    // if the retry is also 409, or the name or place is blank so no retry happens,
                    // the result is SEM_PERMISSAO.
                    if (response.code() == 409) {
                        val prefs = repository.usuarioPrefs
                        val nome = prefs.nome
                        val local = prefs.local
                        // The server no longer knows this device: identify again, then retry the deletion
                        if (!nome.isNullOrBlank() && !local.isNullOrBlank()) {
                            // The identificar response is not inspected; only the retried deletion
                            // decides the result.
                            repository.createApiService().identificar(
                                IdentificarRequest(
                                    prefs.deviceId, nome, local, prefs.telefone, prefs.whatsapp,
                                    prefs.instagram, prefs.bio, prefs.segredo
                                )
                            )
                            response = repository.createApiService().excluirConta(repository.usuarioPrefs.deviceId, request)
                        }
                    }
                    // A 404 counts as success, so local data is cleared when the server no longer
                    // has the account.
                    if (response.isSuccessful || response.code() == 404) {
                        repository.clearLocalData()
                        return ExcluirContaResult.SUCESSO
                    }
                    return if (response.code() == 403 || response.code() == 409) ExcluirContaResult.SEM_PERMISSAO
                    else ExcluirContaResult.ERRO
                } catch (e: IOException) {
                    // IOException is caught before the general handler, so connection failures map
                    // to SEM_CONEXAO and every other exception maps to ERRO.
                    Log.w("FeedRepository", "Sem conexão ao excluir conta: ${e.message}")
                    return ExcluirContaResult.SEM_CONEXAO
                } catch (e: Exception) {
                    Log.e("FeedRepository", "Erro ao excluir conta: ${e.message}")
                    return ExcluirContaResult.ERRO
                }
            }
            11 -> {
                val repository = receiver as FeedRepository
                val uri = captured as Uri
                val context: Context = repository.appContext
                // The run block yields null on any failure. return@run leaves only this block, not
                // invokeSuspend.
                val photoFile: File? = run {
                    try {
                        // The elvis covers both a null stream and a stream that BitmapFactory
                        // cannot decode.
                        val original: Bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                            ?: return@run null
                        // EXIF rotation is applied before scaling, so the image is scaled in its
                        // upright orientation.
                        val bitmap = FeedRepository.scaleBitmapDown(repository.rotateByExif(uri, original))
                        val dir = File(context.filesDir, "foto_perfil_pendente").apply { mkdirs() }
                        // The file name depends only on the device id, so each new photo
                        // overwrites the previous pending file. It is written as JPEG at quality
                        // 60.
                        File(dir, "perfil_${repository.usuarioPrefs.deviceId}.jpg").also { file ->
                            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                // A processing failure becomes a failed Result without attempting the upload.
                if (photoFile == null) return Result.failure<Unit>(Exception("Não foi possível processar a imagem"))
                // The upload's Result is returned unchanged to the caller.
                return repository.uploadProfilePhoto(photoFile)
            }
            18 -> {
                val activity = receiver as StoryViewerActivity
                // fetchStories completes before uploadsStore is read, so the groups reflect that
                // fetch. A null or empty value closes the viewer.
                activity.repository.fetchStories()
                activity.groups = activity.repository.uploadsStore.value.orEmpty()
                if (activity.groups.isEmpty()) {
                    activity.finish()
                    return Unit
                }
                val deviceId = captured as String
                // If no group has the captured device id, indexOfFirst gives -1, which is replaced
                // by 0, so the first group opens.
                val index = activity.groups.indexOfFirst { it.deviceId == deviceId }.takeIf { it >= 0 } ?: 0
                activity.groupIndex = index
                activity.storyIndex = 0
                // storyIndex is reset first, so the chosen group starts from its first story.
                activity.showStory()
                return Unit
            }
            12 -> {
                val repository = (receiver as HashtagActivity).repository
                val key = captured as String
                withContext(Dispatchers.IO) { repository.toggleLike(key) }
                // The hashtag list is not fed by postsFlow: reload it so the row shows the like.
                (receiver as HashtagActivity).loadPosts()
                return Unit
            }
            13 -> {
                val activity = receiver as HashtagActivity
                val repository = activity.repository
                val id = (captured as PostEntity).id
                val status = withContext(Dispatchers.IO) { repository.deletePost(id) }
                showDeleteResult(activity, status)
                // The list is reloaded even when the deletion returned ERRO.
                activity.loadPosts()
                return Unit
            }
            14 -> {
                val category = captured as String
                val activity = receiver as ListaActivity
                try {
                    val repository = activity.helper
                    // Only the sync runs on IO. Mapping replaces a null localizacao with an empty
                    // string.
                    val conteudos = withContext(Dispatchers.IO) { repository.syncPosts(category) }
                    val items = ArrayList(conteudos.map { ListaItem(it.titulo, it.descricao, it.localizacao ?: "", it.imagemUrl) })
                    if (items.isEmpty()) {
                        // An empty result shows lastError if the helper recorded one. The adapter
                        // is still replaced, so old rows are cleared.
                        val erro = activity.helper.lastError
                        val mensagem = if (erro != null) "Nenhum conteúdo disponível.\nErro real: $erro"
                        else "Nenhum conteúdo disponível. Verifique sua conexão."
                        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
                    }
                    (activity.binding.recyclerView as RecyclerView).adapter =
                        StoryListAdapter(items) { item -> activity.onItemClick(item) }
                } catch (e: Exception) {
                    // On failure the error is logged and a toast is shown, and the previous
                    // adapter stays in place.
                    Log.e("ListaActivity", "Erro ao carregar $category: ${e.message}", e)
                    Toast.makeText(activity, "Erro ao carregar conteúdo. Tente novamente.", Toast.LENGTH_LONG).show()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("SuspendBlock kind $caseIndex")
        }
    }

    /**
     * A Result is either a success or a failure, so exactly one of the two toasts is shown. Only a
     * success sets RESULT_OK and closes the screen.
     */
    private fun finishEdit(activity: EditarPostActivity, result: Result<*>) {
        (activity.binding.btnSave as MaterialButton).isEnabled = true
        (activity.binding.btnSave as MaterialButton).text = "Salvar alterações"
        if (result.isSuccess) {
            Toast.makeText(activity, "Post atualizado", Toast.LENGTH_SHORT).show()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The when covers all three DeleteResponse values and only shows a short toast for each.
     */
    private fun showDeleteResult(context: Context, status: DeleteResponse) = when (status) {
        DeleteResponse.SUCESSO -> Toast.makeText(context, "Post excluído", Toast.LENGTH_SHORT).show()
        // PENDENTE_OFFLINE is still reported as a deletion, with confirmation pending until the
        // connection returns.
        DeleteResponse.PENDENTE_OFFLINE -> Toast.makeText(context, "Post excluído. Será confirmado quando a conexão voltar", Toast.LENGTH_SHORT).show()
        // ERRO only reports the failure; callers decide whether to reload.
        DeleteResponse.ERRO -> Toast.makeText(context, "Não foi possível deletar", Toast.LENGTH_SHORT).show()
    }
}
