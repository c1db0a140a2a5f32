package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that sends [delegate] as it is and reports to [listener] the share written so far,
 * in percent, starting from [written] bytes.
 */
class FileRequestBody(
    private val delegate: RequestBody,
    private var written: Long,
    private val listener: (Int) -> Unit
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (total > 0) listener((written * 100 / total).toInt())
            }
        }.buffer()
        delegate.writeTo(counting)
        counting.flush()
    }
}

/** Hands each percentage on to [listener]; [kind] is the slot of the merged lambda class. */
class ProgressListenerAdapter(private val kind: Int, private val listener: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(percent: Int) = listener(percent)
}
