/*
 * Sits in front of a track output. When the factory can parse the current subtitle format, it
 * buffers each sample's bytes and turns them into cues instead of forwarding the raw data.
 * setFormat decides the mode by creating or clearing cueTranslator. appendSampleData and
 * readSampleData fill sampleBuffer, and outputSample parses the finished sample from it. With no
 * parser, every call passes straight to delegate.
 */
package unnamed;

import java.io.EOFException;
import java.util.Objects;

public final class DrmSubtitleOutput implements TrackOutput {

    public final TrackOutput delegate;
    public final CueParserFactory drmSessionManager;
    public final ScopeProvider scratch;

    /**
     * Bytes from pendingStart up to writeIndex have been appended but not yet parsed. Both reset
     * to 0 once everything is consumed.
     */
    public int pendingStart;
    public int writeIndex;
    public byte[] sampleBuffer;

    public CueParser cueTranslator;
    public ErrorInfo format;

    public DrmSubtitleOutput(TrackOutput delegate, CueParserFactory drmSessionManager) {
        this.delegate = delegate;
        this.drmSessionManager = drmSessionManager;

        pendingStart = 0;
        writeIndex = 0;
        sampleBuffer = BuildInfo.EMPTY_BYTE_ARRAY;
        scratch = new ScopeProvider();
    }

    @Override
    public final void outputSample(
            long timeUs,
            int flags,
            int size,
            int offset,
            CryptoInfo cryptoData) {
        if (cueTranslator == null) {
            delegate.outputSample(timeUs, flags, size, offset, cryptoData);
            return;
        }
        // Encrypted samples are rejected: cryptoData must be null when cues are parsed.
        ConcurrentConstants.checkState("DRM on subtitles is not supported", cryptoData == null);
        // offset counts the bytes appended after this sample, so the sample ends at writeIndex -
        // offset. For example, writeIndex 100, offset 10 and size 40 give sampleOffset 50, and
        // bytes 50 to 89 are parsed.
        int sampleOffset = writeIndex - offset - size;
        cueTranslator.parse(
                sampleBuffer,
                sampleOffset,
                size,
                CueOutputOptions.ALL_CUES,
                new CueSampleCallback(this, timeUs, flags));

        pendingStart = sampleOffset + size;
        // In that example pendingStart becomes 90 and stays there. With offset 0 it equals
        // writeIndex, and the buffer is rewound so its start is reused.
        if (pendingStart == writeIndex) {
            pendingStart = 0;
            writeIndex = 0;
        }
    }

    @Override
    public final void appendSampleData(ScopeProvider data, int size, int fragmentIsEncrypted) {
        if (cueTranslator == null) {
            delegate.appendSampleData(data, size, fragmentIsEncrypted);
            return;
        }
        ensureCapacity(size);
        data.readBytes(sampleBuffer, writeIndex, size);
        writeIndex += size;
    }

    @Override
    public final int readSampleData(InputReader input, int length, boolean allowEndOfInput) {
        try {
            if (cueTranslator == null) {
                return delegate.readSampleData(input, length, allowEndOfInput);
            }
            ensureCapacity(length);
            int bytesRead = input.read(sampleBuffer, writeIndex, length);
            // At end of input, -1 is returned when that is allowed; otherwise EOFException is
            // thrown unchecked through sneakyThrow.
            if (bytesRead == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            writeIndex += bytesRead;
            return bytesRead;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setFormat(ErrorInfo format) {
        String mimeType = Objects.requireNonNull(format.sampleMimeType);
        // The mime type must be present and map to track type 3.
        ConcurrentConstants.checkArgument(MimeUtils.getTrackType(mimeType) == 3);
        // The parser is rebuilt only when the format differs from the last one, so a repeated
        // setFormat keeps the same parser.
        if (!format.equals(this.format)) {
            this.format = format;
            cueTranslator =
                    drmSessionManager.supportsFormat(format)
                            ? drmSessionManager.create(format)
                            : null;
        }
        if (cueTranslator == null) {
            delegate.setFormat(format);
        } else {
            // Downstream sees a cues format that records the original mime type in codecs.
            ErrorInfoBuilder builder = format.buildUpon();
            builder.sampleMimeType = MimeUtils.normalize("application/x-media3-cues");
            builder.codecs = mimeType;
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            builder.cueReplacementBehavior = drmSessionManager.getCueReplacementBehavior(format);
            delegate.setFormat(new ErrorInfo(builder));
        }
    }

    public final void ensureCapacity(int requiredCapacity) {
        int remainingCapacity = sampleBuffer.length - writeIndex;
        if (remainingCapacity >= requiredCapacity) {
            return;
        }
        // Compaction keeps only the unparsed bytes. For example, length 100, writeIndex 90,
        // pendingStart 60 and a need of 20 leave 30 kept bytes and newLength max(60, 50) = 60. The
        // old array is reused, with bytes 60 to 89 moved to the front.
        int bytesAppended = writeIndex - pendingStart;
        int newLength =
                Math.max(bytesAppended * 2, requiredCapacity + bytesAppended);
        byte[] newSampleBuffer = newLength <= sampleBuffer.length
                ? sampleBuffer : new byte[newLength];
        System.arraycopy(sampleBuffer, pendingStart, newSampleBuffer, 0, bytesAppended);
        pendingStart = 0;
        writeIndex = bytesAppended;
        sampleBuffer = newSampleBuffer;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
