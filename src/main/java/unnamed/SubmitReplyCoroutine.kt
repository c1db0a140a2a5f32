/*
 * Sends a comment or reply from the comments sheet. It saves the text through the repository, then
 * re-enables the send button. On success it clears the input and reply state, reloads the post's
 * comments on the IO dispatcher and shows them. A failure's message appears as a long toast.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun FeedActivity.submitReplyCoroutine(
    post: PostEntity,
    text: String,
    replyTarget: ComentarioEntity?,
    binding: SheetComentariosBinding,
    replyHolder: ValueHolder,
    adapter: ComentarioAdapter
) {
    val repo = repository
    val result = repo.saveComment(post.id, text, replyTarget?.id, replyTarget?.autor)
    // The button is re-enabled on both success and failure, so the user can retry after a failed
    // send.
    binding.sendButton.isEnabled = true
        if (result.isSuccess) {
            // Clearing replyHolder and hiding replyLayout ends reply mode once the send has
            // succeeded.
            binding.input.text?.clear(); replyHolder.value = null; binding.replyLayout.visibility = View.GONE
            val newComments = withContext(Dispatchers.IO) { loadComments(repo, post.id) }
            adapter.differ.submitList(newComments, null)
            binding.emptyView.visibility = if (newComments.isEmpty()) View.VISIBLE else View.GONE
        }
            // Only a failed result carries an exception. With saveCommentCoroutine, that happens
            // only when text validation fails, and the validation message becomes the toast text.
            result.exceptionOrNull()?.let { Toast.makeText(this@submitReplyCoroutine, it.message, Toast.LENGTH_LONG).show() }
}

/** The sheet's send (a comment, or a reply to [replyTarget]), launched by [CommentSubmitListener]. */
class SubmitReplyCoroutine(
    private val activity: FeedActivity,
    private val post: PostEntity,
    private val text: String,
    private val replyTarget: ComentarioEntity?,
    private val binding: SheetComentariosBinding,
    private val replyHolder: ValueHolder,
    private val adapter: ComentarioAdapter,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.submitReplyCoroutine(post, text, replyTarget, binding, replyHolder, adapter)
}
