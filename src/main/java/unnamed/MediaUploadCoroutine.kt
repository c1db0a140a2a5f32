package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope

/** A story's media upload: kind 0 the image (api/upload/story-imagem), kind 1 the video (api/upload/story-video). */
class MediaUploadCoroutine(
    private val file: File,
    private val repository: FeedRepository,
    private val onProgress: (Int) -> Unit,
    private val kind: Int
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = when (kind) {
        0 -> uploadStoryImage(file, repository, onProgress)
        else -> uploadStoryVideo(file, repository, onProgress)
    }
}

/** A story upload's progress (0..100) as the job's share 0..[end]; kind 1 is the image, kind 2 the video. */
class SuspendBlockImpl(
    private val end: Int,
    private val onProgress: ((Int) -> Unit)?,
    private val kind: Int
) : (Int) -> Unit {
    override fun invoke(percent: Int) = StoryPublishCoroutine.reportProgress(0, end, percent, onProgress)
}

/** The story music's progress (0..100) as the job's share [start]..[end]. */
class AutoUriResource2(
    private val start: Int,
    private val end: Int,
    private val kind: Int,
    private val onProgress: ((Int) -> Unit)?
) : (Int) -> Unit {
    override fun invoke(percent: Int) = StoryPublishCoroutine.reportProgress(start, end, percent, onProgress)
}
