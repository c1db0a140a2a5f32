/*
 * Runs story-viewer repository calls on the IO dispatcher. One records that a story was viewed.
 * The other deletes it and reports success or failure to the activity with a toast and a callback.
 */
package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.data.remote.Story
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registra a visualização do story.
 */
suspend fun markStoryViewed(activity: StoryViewerActivity, story: Story) {
    val repository = activity.repository
    val id = story.id
    withContext(Dispatchers.IO) {
        repository.markStoryViewed(id)
    }
}

/**
 * Exclui o story e atualiza o visualizador conforme o resultado.
 */
suspend fun deleteStoryRemote(activity: StoryViewerActivity, story: Story) {
    val repository = activity.repository
    val id = story.id
    // Only the boolean leaves the IO block, so the toasts and activity callbacks run back in the
    // caller's context.
    val deleted = withContext(Dispatchers.IO) {
        repository.deleteStory(id)
    }
    if (deleted) {
        Toast.makeText(activity, "Story excluído", Toast.LENGTH_SHORT).show()
        activity.onStoryDeleted(story.id)
    } else {
        Toast.makeText(activity, "Não foi possível excluir", Toast.LENGTH_SHORT).show()
        activity.onDeleteFailed()
    }
}
