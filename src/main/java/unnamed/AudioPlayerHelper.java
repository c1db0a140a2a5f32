package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import com.example.guiasalvaterra.R;

/**
 * The dance music: a looping player prepared here and started and paused by the activity, and a
 * Visualizer on its output that hands 60 band levels (0..1) to the callback while running. The
 * Visualizer is why the screen asks for RECORD_AUDIO.
 */
public final class AudioPlayerHelper implements AudioSync {

    /** One level per wave segment of the dance view. */
    public static final int BANDS = 60;
    /** Smallest capture size every device takes. */
    public static final int CAPTURE_SIZE = 128;
    /** Ten captures a second. */
    public static final int CAPTURE_RATE_MILLIHERTZ = 10000;

    public final Context context;
    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public volatile boolean running = false;
    public volatile HitFeedbackListener callback;

    public AudioPlayerHelper(Context context) {
        this.context = context;
    }

    /** Leaves the player prepared, not playing; throws when the music or the Visualizer cannot be had. */
    public final void prepare() {
        mediaPlayer = MediaPlayer.create(context, R.raw.danca_beat);
        mediaPlayer.setLooping(true);
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(CAPTURE_SIZE);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                onFft(fft);
            }
        }, CAPTURE_RATE_MILLIHERTZ, false, true);
        visualizer.setEnabled(true);
        running = true;
    }

    /** FFT bytes are (re, im) pairs from index 2; band i is the magnitude of bin i + 1. */
    public final void onFft(byte[] fft) {
        HitFeedbackListener listener = callback;
        if (!running || listener == null) {
            return;
        }
        float[] levels = new float[BANDS];
        for (int i = 0; i < BANDS && 2 * i + 3 < fft.length; i++) {
            float magnitude = (float) Math.hypot(fft[2 * i + 2], fft[2 * i + 3]);
            levels[i] = Math.min(1f, magnitude / 128f);
        }
        listener.invoke(levels);
    }
}
