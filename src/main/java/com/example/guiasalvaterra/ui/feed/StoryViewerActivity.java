/*
 * Plays story groups one story at a time, tracked by groupIndex and storyIndex. showStory releases
 * the previous players, rebuilds one progress bar per story of the group, and starts either a
 * video player or an image load, plus a second player for any music; continuar then starts the
 * clock. A repeating tick fills the current bar and, for images, advances once the shown time
 * reaches the story's duration; videos advance on their own end or error. segurar and continuar
 * hold and restart that clock, gated by the paused flag for dialogs and the resumed flag for the
 * lifecycle, and pararMidia tears everything down.
 */
package com.example.guiasalvaterra.ui.feed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.data.remote.Story;
import com.example.guiasalvaterra.data.remote.StoryGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.BaseActivity;
import unnamed.DeleteStoryCoroutineKt;
import unnamed.FeedRepository;
import unnamed.StoryViewerClickListener;
import unnamed.SuspendBlock;

/**
 * Full-screen stories, opened on the group of the author whose deviceId the extra "deviceId" names.
 * An image shows for its duracaoImagemMs, a video plays to its end, the optional music plays from
 * audioInicioMs; a tap on the left goes back, elsewhere forward; the end of a group moves to the
 * next group or closes. Own stories offer the viewers sheet and delete, others' the report.
 */
public final class StoryViewerActivity extends BaseActivity {
    public static int START_INDEX;

    /**
     * Interval between tick runs; a 5000 ms image story gets about 100 bar updates.
     */
    private static final long TICK_MS = 50;

    public FeedRepository repository;
    public List<StoryGroup> groups = new ArrayList<>();
    public int groupIndex;
    public int storyIndex;

    private LinearLayout segments;
    private ImageView image;
    private PlayerView videoView;
    private TextView author;
    private View viewersButton;
    private View deleteButton;
    private View reportButton;

    /**
     * Main-looper handler, so tick runs on the UI thread, where it touches views and players.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a video story is shown; tick and continuar use it to choose between
     * player time and the image clock.
     */
    private ExoPlayer video;
    /**
     * Separate player for a story's music track, null when the story has none; paused and released
     * together with video.
     */
    private ExoPlayer music;
    private Story current;
    // image stories: time shown so far, and the moment the running stretch started (0 = stopped)
    private long elapsed;
    private long startedAt;
    /**
     * Set by pause() while a dialog or sheet is open, so onResume does not restart playback
     * underneath it.
     */
    private boolean paused;
    /**
     * True between onResume and onPause; continuar does nothing while it is false.
     */
    private boolean resumed;

    /**
     * Reposts itself every TICK_MS while playing; continuar removes any queued copy before
     * posting, so ticks do not pile up.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // current is null before the first story is shown and after onDestroy.
            if (current == null) {
                return;
            }
            long duration;
            long position;
            // For videos only the bar is updated here; their end is handled by the STATE_ENDED
            // listener.
            if (video != null) {
                duration = video.getDuration();
                position = video.getCurrentPosition();
            } else {
                duration = current.getDuracaoImagemMs();
                // Banked time plus the running stretch: with elapsed 2000, a stretch started 1000
                // ms ago and duracaoImagemMs 5000, position is 3000 and the bar reads 600 of 1000.
                position = elapsed + (startedAt == 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
                // A duration of 0 or less moves on at the first tick.
                if (position >= duration) {
                    proximo();
                    return;
                }
            }
            // ExoPlayer reports an unknown duration as a negative value until the media is loaded,
            // so the bar is left alone then; the check also avoids dividing by zero.
            if (duration > 0) {
                ((ProgressBar) segments.getChildAt(storyIndex)).setProgress((int) (1000 * Math.min(position, duration) / duration));
            }
            // Reached only while the story keeps playing; the image branch returns above after
            // proximo, which queues a fresh tick through showStory.
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_viewer);
        repository = new FeedRepository(this);
        segments = findViewById(R.id.story_segments);
        image = findViewById(R.id.story_image);
        videoView = findViewById(R.id.story_video);
        author = findViewById(R.id.story_author);
        viewersButton = findViewById(R.id.story_viewers);
        deleteButton = findViewById(R.id.story_delete);
        reportButton = findViewById(R.id.story_report);
        // No on-screen playback controls; navigation goes through the previous and next views.
        videoView.setUseController(false);
        findViewById(R.id.story_close).setOnClickListener(new StoryViewerClickListener(this, 0));
        viewersButton.setOnClickListener(new StoryViewerClickListener(this, 1));
        deleteButton.setOnClickListener(new StoryViewerClickListener(this, 2));
        reportButton.setOnClickListener(new StoryViewerClickListener(this, 3));
        findViewById(R.id.story_previous).setOnClickListener(v -> anterior());
        findViewById(R.id.story_next).setOnClickListener(v -> proximo());
        String deviceId = getIntent().getStringExtra("deviceId");
        // The deviceId extra is handed to this block; until groups has entries, proximo and
        // anterior return early.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(this, deviceId, null, 18));
    }

    /** Shows groups[groupIndex].stories[storyIndex] from its start and marks it viewed on the server. */
    public void showStory() {
        // Releases the previous story's players and stops the clock first, so two stories never
        // play at once.
        pararMidia();
        StoryGroup group = groups.get(groupIndex);
        Story story = group.getStories().get(storyIndex);
        current = story;
        elapsed = 0;

        segments.removeAllViews();
        for (int i = 0; i < group.getStories().size(); i++) {
            ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(1000);
            // Stories before the current one show full (1000 of 1000) and later ones empty; only
            // the current bar is moved by tick.
            bar.setProgress(i < storyIndex ? 1000 : 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(2, 0, 2, 0);
            segments.addView(bar, params);
        }
        author.setText(group.getAutorNome() != null ? group.getAutorNome() : "Anônimo");
        // The group is the user's own when its deviceId matches this device's; that chooses
        // between viewers plus delete, and report.
        boolean own = group.getDeviceId().equals(repository.usuarioPrefs.getDeviceId());
        viewersButton.setVisibility(own ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(own ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(own ? View.GONE : View.VISIBLE);

        if (story.getVideoUrl() != null) {
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            video = new ExoPlayer.Builder(this).build();
            video.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // A finished or failing video advances just like a tap on next.
                    if (state == Player.STATE_ENDED) {
                        proximo();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Log.w("StoryViewer", "Vídeo do story falhou: " + error.getMessage());
                    proximo();
                }
            });
            videoView.setPlayer(video);
            video.setMediaItem(MediaItem.fromUri(story.getVideoUrl()));
            video.prepare();
        } else {
            videoView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(story.getImagemUrl()).into(image);
        }
        if (story.getAudioUrl() != null) {
            music = new ExoPlayer.Builder(this).build();
            // The music starts audioInicioMs into its track, not at zero.
            music.setMediaItem(MediaItem.fromUri(story.getAudioUrl()), story.getAudioInicioMs());
            music.prepare();
        }
        // Starts playback only if the activity is resumed and not paused; otherwise onResume or
        // retomar starts it later.
        continuar();
        // Runs each time a story is shown, including when it is shown again after going back.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DeleteStoryCoroutineKt.markStoryViewed(this, story, (Continuation) continuation));
    }

    /** Holds the story where it is (a dialog or sheet is open). */
    public void pause() {
        // The flag survives onPause and onResume, so only retomar ends this hold.
        paused = true;
        segurar();
    }

    /** Plays the story on from where pause() held it. */
    public void retomar() {
        paused = false;
        continuar();
    }

    public void onStoryDeleted(String storyId) {
        removerStory(storyId);
    }

    /**
     * Clears the hold and plays the current story on.
     */
    public void onDeleteFailed() {
        retomar();
    }

    /** Drops the story from its group (and an emptied group), then shows what comes next, or closes. */
    public void removerStory(String storyId) {
        // Only the first match is removed (see the break below); an id found in no group changes
        // nothing, and the current story is simply shown again from its start.
        for (int groupPos = 0; groupPos < groups.size(); groupPos++) {
            // The story list and the group list are changed as copies, and the altered group is
            // rebuilt as a new StoryGroup.
            List<Story> stories = new ArrayList<>(groups.get(groupPos).getStories());
            int storyPos = indexOf(stories, storyId);
            if (storyPos < 0) {
                continue;
            }
            stories.remove(storyPos);
            groups = new ArrayList<>(groups);
            if (stories.isEmpty()) {
                groups.remove(groupPos);
                // An emptied group before the current one shifts groupIndex down by one; an
                // emptied current group leaves groupIndex naming the following group, shown from
                // its first story.
                if (groupPos < groupIndex) {
                    groupIndex--;
                } else if (groupPos == groupIndex) {
                    storyIndex = 0;
                }
            } else {
                StoryGroup oldGroup = groups.get(groupPos);
                groups.set(groupPos, new StoryGroup(oldGroup.getDeviceId(), oldGroup.getAutorNome(), oldGroup.getAutorFoto(), stories, oldGroup.getTemNaoVisualizado()));
                // For stories a, b, c with c shown (index 2), removing a leaves index 1, which is
                // still c.
                if (groupPos == groupIndex && storyPos < storyIndex) {
                    storyIndex--;
                } else if (groupPos == groupIndex && storyIndex >= stories.size()) {
                    groupIndex++;
                    storyIndex = 0;
                }
            }
            break;
        }
        // Cleared so that the story shown next plays even if a dialog had paused the viewer.
        paused = false;
        // groupIndex past the end means the last group was emptied or left.
        if (groupIndex >= groups.size()) {
            finish();
        } else {
            showStory();
        }
    }

    private static int indexOf(List<Story> stories, String storyId) {
        for (int i = 0; i < stories.size(); i++) {
            if (stories.get(i).getId().equals(storyId)) {
                return i;
            }
        }
        return -1;
    }

    private void proximo() {
        if (groups.isEmpty()) {
            return;
        }
        // Next story in the group, else the first story of the next group, else close.
        if (storyIndex + 1 < groups.get(groupIndex).getStories().size()) {
            storyIndex++;
        } else if (groupIndex + 1 < groups.size()) {
            groupIndex++;
            storyIndex = 0;
        } else {
            pararMidia();
            finish();
            return;
        }
        showStory();
    }

    private void anterior() {
        if (groups.isEmpty()) {
            return;
        }
        if (storyIndex > 0) {
            storyIndex--;
        } else if (groupIndex > 0) {
            groupIndex--;
        }
        showStory();
    }

    /** Runs the current story's clock and players unless paused or off screen. */
    private void continuar() {
        if (paused || !resumed || current == null) {
            return;
        }
        handler.removeCallbacks(tick);
        if (video != null) {
            video.play();
        } else if (startedAt == 0) {
            startedAt = SystemClock.uptimeMillis();
        }
        if (music != null) {
            music.play();
        }
        handler.post(tick);
    }

    private void segurar() {
        handler.removeCallbacks(tick);
        // Banks the running stretch into elapsed: 1500 ms shown, held, then 800 ms more gives
        // elapsed 2300 at the next hold.
        if (startedAt != 0) {
            elapsed += SystemClock.uptimeMillis() - startedAt;
            startedAt = 0;
        }
        if (video != null) {
            video.pause();
        }
        if (music != null) {
            music.pause();
        }
    }

    private void pararMidia() {
        handler.removeCallbacks(tick);
        startedAt = 0;
        if (video != null) {
            // Detaches the view before release so it does not keep the released player.
            videoView.setPlayer(null);
            video.release();
            video = null;
        }
        if (music != null) {
            music.release();
            music = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before continuar so that a story shown while off screen starts here.
        resumed = true;
        continuar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Holds both the clock and the players while off screen without setting paused, so
        // onResume picks up again.
        segurar();
    }

    @Override
    protected void onDestroy() {
        pararMidia();
        // A null current also makes continuar and any stray tick return at once.
        current = null;
        super.onDestroy();
    }
}
