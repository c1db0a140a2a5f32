package unnamed

import android.view.View
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.remote.StoryGroup
import com.example.guiasalvaterra.ui.feed.FeedActivity

/**
 * What the feed shows of its flows, by kind: 0 the upload banner (hidden when no upload runs),
 * 1 the posts (with the empty text when there are none), 2 the stories strip.
 */
class RefreshUiCollector(private val activity: FeedActivity, private val kind: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        val binding = activity.binding
        when (kind) {
            0 -> {
                val upload = value as ProgressoUpload?
                if (upload == null) {
                    binding.uploadBanner.visibility = View.GONE
                } else {
                    binding.uploadBanner.visibility = View.VISIBLE
                    binding.uploadText.text = upload.mensagem
                    binding.uploadProgress.progress = upload.progresso
                }
            }
            1 -> {
                val posts = value as List<PostEntity>
                activity.adapter.submitList(posts)
                binding.emptyView.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
            }
            else -> activity.storiesAdapter.submitList(value as List<StoryGroup>?)
        }
    }
}
