/*
 * Binds PostEntity rows of a RecyclerView feed, filling in author, text, stats, date, media and
 * action buttons, and runs two kinds of playback: one ExoPlayer per row that has a video, and one
 * shared MediaPlayer for post audio. Row video players are built muted in onBindViewHolder,
 * tracked in activePlayers and released when the row is rebound or recycled. Audio state lives in
 * player, currentPostId and audioPreparing. playAudio, stopAudio, pauseAudio and
 * autoPlayMostVisible change that state, and refreshPostAudio and updateDurationText copy it into
 * whichever attached rows show the affected post. Those row updates need recyclerView, which is
 * set only while the adapter is attached; the attach and detach hooks also post and cancel
 * progressUpdater on the main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.data.local.PostEntity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedAdapter extends AdapterHolder {
    public final String userDeviceId;

    public final Function1<Object, Object> onLikeClick, onCommentClick, onShareClick, onDeleteClick, onEditClick, onReportClick, onUserClick, onMediaClick;
    /**
     * Passed to TextStyler.render for every bound row, together with that row's WebView text.
     */
    public final Function1<Object, Object> onHashtagClick;

    /**
     * ExoPlayers owned by bound rows. Each one is added right after it is built in
     * onBindViewHolder and removed just before it is released there or in onViewRecycled, so the
     * set holds no released engine.
     */
    public final LinkedHashSet<ExoPlayer> activePlayers = new LinkedHashSet<>();
    /**
     * Cleared when this holder is rebound or recycled and by resetVideoHolders, so it does not
     * outlive the row it pointed at.
     */
    public FeedViewHolder currentHolder;
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; the
     * row-refresh methods return early while it is null.
     */
    public RecyclerView recyclerView;

    /**
     * One MediaPlayer for the whole feed. It is paired with currentPostId, which may stay set
     * while the player is paused, and with audioPreparing, which is true from just before
     * prepareAsync until stopAudio or a failed setup clears it.
     */
    public MediaPlayer player;
    public String currentPostId;
    public boolean audioPreparing;

    /**
     * Runs on the main looper, so progressUpdater executes on the thread that owns the views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ProgressRunnable progressUpdater = new ProgressRunnable(9, FeedAdapter.this);

    public FeedAdapter(String userDeviceId, Function1<Object, Object> onLikeClick, Function1<Object, Object> onCommentClick, Function1<Object, Object> onShareClick, Function1<Object, Object> onDeleteClick, Function1<Object, Object> onEditClick, Function1<Object, Object> onReportClick, Function1<Object, Object> onUserClick, Function1<Object, Object> onMediaClick, Function1<Object, Object> onHashtagClick) {
        super(new AdapterConfig(1));
        this.userDeviceId = userDeviceId;
        this.onLikeClick = onLikeClick;
        this.onCommentClick = onCommentClick;
        this.onShareClick = onShareClick;
        this.onDeleteClick = onDeleteClick;
        this.onEditClick = onEditClick;
        this.onReportClick = onReportClick;
        this.onUserClick = onUserClick;
        this.onMediaClick = onMediaClick;
        this.onHashtagClick = onHashtagClick;
    }
    
    /**
     * Turns milliseconds into minutes and zero-padded seconds. For example, 125000 ms is 125 s,
     * which gives "2:05". Any negative input gives "0:00", and seconds are truncated, so 999 ms
     * also shows "0:00".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        if (seconds < 0) seconds = 0;
        Object[] args = new Object[2];
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        Locale defaultLocale = Locale.getDefault();
        args[0] = minutes;
        args[1] = remainingSeconds;
        return String.format(defaultLocale, "%d:%02d", Arrays.copyOf(args, 2));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Removing before posting keeps at most one copy of progressUpdater queued, even if the
        // adapter is attached again without a detach.
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.post(progressUpdater);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        // The post comes from the differ's current list, so position must be valid for that list
        // at bind time.
        PostEntity post = (PostEntity) differ.currentList.get(position);
        FeedItemBinding binding = feedViewHolder.binding;
        
        TextView tvAutor = binding.tvAutor;
        MaterialButton btnCurtir = binding.btnCurtir;
        ImageView ivMedia = binding.ivMedia;

        // Popular dados do autor
        tvAutor.setText(post.getAutor());
        binding.tvLocal.setText("📍 " + post.getLocal());

        // A null or empty photo URL falls to the else branch, which cancels any Glide load still
        // running for this reused ImageView so an older author's photo cannot appear later.
        if (post.getAutorFoto() != null == true && post.getAutorFoto().length() != 0) {
            com.bumptech.glide.Glide.with(binding.root.getContext()).load(post.getAutorFoto())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                    .into(binding.ivUserPhoto);
        } else {
            com.bumptech.glide.Glide.with(binding.root.getContext()).clear(binding.ivUserPhoto);
            binding.ivUserPhoto.setImageResource(R.drawable.ic_user_placeholder);
        }

        // Texto do post
        WebView postText = binding.wvTexto;
        String textToStyle = post.getTexto();
        
        // The font size, colour and line height are fixed for the feed; hashtag taps are routed to
        // onHashtagClick.
        TextStyler.render(postText, textToStyle, 15.5f, "#333333", 1.25f, onHashtagClick);

        // Stats
        binding.tvLikes.setText(post.getCurtidas() + " curtidas");
        binding.tvComments.setText(post.getComentarios() + " comentários");

        // Data
        String formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(post.getTimestamp()));
        binding.tvData.setText(formattedDate);

        // --- Mídia ---
        if (post.getVideoUrl() != null == true && post.getVideoUrl().length() != 0) {
            // É VÍDEO - esconde ImageView
            ivMedia.setVisibility(View.GONE);
            // Clearing cancels a pending image load from an earlier post bound to this reused row.
            com.bumptech.glide.Glide.with(binding.root.getContext()).clear(ivMedia);
        } else if (post.getImagemUrl() != null == true && post.getImagemUrl().length() != 0) {
            // É IMAGEM
            ivMedia.setVisibility(View.VISIBLE);
            Log.d("FeedAdapter", "Carregando imagem: " + post.getImagemUrl());
            com.bumptech.glide.Glide.with(binding.root.getContext()).load(post.getImagemUrl())
                    .apply(new RequestOptions().placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .timeout(15000))
                    .into(ivMedia);
            
            // Only remote images get a click listener. The local-pending branch removes it, so
            // tapping an image that has not been uploaded does nothing.
            ivMedia.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 0));
            
        } else if (post.getImagemLocalPendente() != null == true && post.getImagemLocalPendente().length() != 0) {
            // Imagem ainda não enviada (local)
            ivMedia.setVisibility(View.VISIBLE);
            // Loaded as a Drawable from a File path. No disk cache strategy or timeout is set
            // here, unlike the remote image branch.
            com.bumptech.glide.Glide.with(binding.root.getContext()).as(Drawable.class)
                    .load(new File(post.getImagemLocalPendente()))
                    .apply(new RequestOptions().placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery))
                    .into(ivMedia);
            ivMedia.setOnClickListener(null);
        } else {
            // Sem mídia
            ivMedia.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(binding.root.getContext()).clear(ivMedia);
        }

        // --- Vídeo (ExoPlayer) ---
        // Limpa player anterior
        ExoPlayer previousPlayer = feedViewHolder.player;
        // Holders are reused, so any engine left from the previous post is taken out of
        // activePlayers and released before a new one can be created. Otherwise the old video
        // would keep decoding off screen.
        if (previousPlayer != null) {
            activePlayers.remove(previousPlayer);
        }
        ExoPlayer engineToRelease = feedViewHolder.player;
        if (engineToRelease != null) {
            engineToRelease.release();
        }
        feedViewHolder.player = null;
        // Every bind starts with sound off, matching the 0 volume set on a new engine below.
        feedViewHolder.soundOn = false;
        
        // A rebound holder now shows a different post, so it cannot remain the current one.
        if (Intrinsics.areEqual(currentHolder, feedViewHolder)) {
            currentHolder = null;
        }

        if (post.getVideoUrl() != null == true && post.getVideoUrl().length() != 0) {
            // Mostra container e indicador
            binding.videoContainer.setVisibility(View.VISIBLE);
            binding.tvVideoHint.setVisibility(View.VISIBLE);

            try {
                // Cria engine (iniciamos SEMPRE mutado)
                Context context = binding.root.getContext();
                // Each video row gets its own engine, built from the row's context; it is released
                // in the next bind or in onViewRecycled.
                ExoPlayer engine = new ExoPlayer.Builder(context).build();
                feedViewHolder.player = engine;
                activePlayers.add(engine);
                binding.playerView.setPlayer(engine);

                // Listener de UI
                PlayerStateListener uiListener = new PlayerStateListener(post, binding);
                engine.addListener(uiListener);

                // Prepara item de vídeo
                Uri uri = Uri.parse(post.getVideoUrl());
                engine.setMediaItem(MediaItem.fromUri(uri));

                // Value 1 is Player.REPEAT_MODE_ONE, so the clip loops. Combined with volume 0 and
                // playWhenReady, the video autoplays silently and loops as soon as prepare()
                // finishes buffering.
                engine.setRepeatMode(1);
                engine.setVolume(0f);
                engine.setPlayWhenReady(true);
                engine.prepare();

                // Toque na superfície
                binding.playerView.setOnClickListener(new ClickHandler(feedViewHolder, binding, FeedAdapter.this, 3));

            } catch (Exception e) {
                // Any failure while building or preparing only hides the video area; the rest of
                // the row still binds.
                Log.e("FeedAdapter", "Falha ao preparar vídeo do post " + post.getId() + ": " + e.getMessage());
                binding.videoContainer.setVisibility(View.GONE);
            }
        } else {
            // Sem vídeo: esconde e libera a surface
            binding.playerView.setPlayer(null);
            binding.videoContainer.setVisibility(View.GONE);
        }

        // --- Áudio ---
        if (post.getAudioUrl() != null == true && post.getAudioUrl().length() != 0) {
            binding.audioContainer.setVisibility(View.VISIBLE);
            // Sets the play or pause icon and the position text from the shared audio state, so a
            // row scrolled back into view shows whether its audio is playing.
            updateAudioButton(feedViewHolder, post);
            binding.btnAudioPlay.setOnClickListener(new ClickHandler(FeedAdapter.this, binding, post, 4));
        } else {
            binding.audioContainer.setVisibility(View.GONE);
            // Clearing the listener keeps a reused row from starting the audio of the post it
            // showed before.
            binding.btnAudioPlay.setOnClickListener(null);
        }

        // --- Botões de ação ---
        // Curtir
        btnCurtir.setText((post.getUsuarioCurtiu() ? "❤️" : "🤍") + " Curtir");

        // Botões do dono vs. demais usuários
        if (Intrinsics.areEqual(post.getDeviceId(), userDeviceId)) {
            // É deste usuário
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.btnDelete.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 1));

            binding.btnReport.setVisibility(View.GONE);

            binding.btnEdit.setVisibility(View.VISIBLE);
            binding.btnEdit.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 2));
        } else {
            // Não é deste usuário
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnEdit.setVisibility(View.GONE);
            binding.btnEdit.setOnClickListener(null);

            binding.btnReport.setVisibility(View.VISIBLE);
            binding.btnReport.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 3));
        }

        // Listeners de ação
        btnCurtir.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 4));
        binding.btnComment.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 5));
        binding.btnShare.setOnClickListener(new PostClickListener(FeedAdapter.this, post, 6));

        // One listener instance is shared by the photo and the author name, so both taps behave
        // the same.
        PostClickListener postClickListener = new PostClickListener(FeedAdapter.this, post, 7);
        binding.ivUserPhoto.setOnClickListener(postClickListener);
        tvAutor.setOnClickListener(postClickListener);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        int id;

        // Inflated without attaching to parent; RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        
        // Each required child is looked up in turn, and id2 is overwritten before each lookup.
        // When a lookup returns null, the nesting falls through with id2 still holding the ID that
        // was missing, and the exception below names it.
        int id2 = R.id.action_bar;
        LinearLayout actionBar = (LinearLayout) AppUtils.findChildViewById(inflate, id2);
        if (actionBar != null) {
            id2 = R.id.bt_comment;
            MaterialButton comment = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
            if (comment != null) {
                id2 = R.id.bt_curtir;
                MaterialButton like = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
                if (like != null) {
                    id2 = R.id.bt_denunciar;
                    MaterialButton report = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
                    if (report != null) {
                        id2 = R.id.bt_editar;
                        MaterialButton edit = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
                        if (edit != null) {
                            id2 = R.id.bt_excluir;
                            MaterialButton delete = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
                            if (delete != null) {
                                id2 = R.id.bt_like_audio;
                                ImageButton likeAudio = (ImageButton) AppUtils.findChildViewById(inflate, id2);
                                if (likeAudio != null) {
                                    id2 = R.id.bt_share;
                                    MaterialButton share = (MaterialButton) AppUtils.findChildViewById(inflate, id2);
                                    if (share != null) {
                                        id2 = R.id.iv_media;
                                        ImageView media = (ImageView) AppUtils.findChildViewById(inflate, id2);
                                        if (media != null) {
                                            id2 = R.id.iv_user_photo;
                                            ImageView userPhoto = (ImageView) AppUtils.findChildViewById(inflate, id2);
                                            if (userPhoto != null) {
                                                id2 = R.id.tv_audio_duration;
                                                TextView duration = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                if (duration != null) {
                                                    id2 = R.id.tv_autor;
                                                    TextView author = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                    if (author != null) {
                                                        id2 = R.id.tv_data;
                                                        TextView date = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                        if (date != null) {
                                                            id2 = R.id.tv_local;
                                                            TextView local = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                            if (local != null) {
                                                                id2 = R.id.tv_preview;
                                                                TextView preview = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                                if (preview != null) {
                                                                    id2 = R.id.tv_stats_comments;
                                                                    TextView statsComments = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                                    if (statsComments != null) {
                                                                        id2 = R.id.tv_stats_likes;
                                                                        WebView statsLikes = (WebView) AppUtils.findChildViewById(inflate, id2);
                                                                        if (statsLikes != null) {
                                                                            id2 = R.id.tv_text;
                                                                            TextView text = (TextView) AppUtils.findChildViewById(inflate, id2);
                                                                            if (text != null) {
                                                                                id2 = R.id.vv_post;
                                                                                PlayerView playerView = (PlayerView) AppUtils.findChildViewById(inflate, id2);
                                                                                if (playerView != null) {
                                                                                    id2 = R.id.vv_post_overlay;
                                                                                    FrameLayout playerOverlay = (FrameLayout) AppUtils.findChildViewById(inflate, id2);
                                                                                    if (playerOverlay != null) {
                                                                                        // The root view is cast to MaterialCardView, so the
                                                                                        // feed_item layout's root must be that type.
                                                                                        FeedItemBinding feedItemBinding = new FeedItemBinding((MaterialCardView) inflate, actionBar, comment, like, report, edit, delete, likeAudio, share, media, userPhoto, duration, author, date, local, preview, statsComments, statsLikes, text, playerView, playerOverlay);
                                                                                        return new FeedViewHolder(feedItemBinding);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        id = id2;
        // Only reached when some required child is absent. getResourceName turns the saved ID into
        // a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // With recyclerView null, refreshPostAudio and updateDurationText do nothing until the
        // adapter is attached again.
        this.recyclerView = null;
        mainHandler.removeCallbacks(progressUpdater);
    }


    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        if (Intrinsics.areEqual(currentHolder, feedViewHolder)) {
            currentHolder = null;
        }
        PlayerView playerView = feedViewHolder.binding.playerView;
        // The view is unhooked before the engine is released, so the PlayerView never holds a
        // released player.
        playerView.setPlayer(null);

        ExoPlayer previousPlayer = feedViewHolder.player;
        if (previousPlayer != null) {
            activePlayers.remove(previousPlayer);
        }
        ExoPlayer engineToRelease = feedViewHolder.player;
        if (engineToRelease != null) {
            engineToRelease.release();
        }
        feedViewHolder.player = null;
    }

    /**
     * The icon shows pause only when this post owns the shared player and that player reports
     * playing. A paused or preparing current post shows play.
     */
    public final void updateAudioButton(FeedViewHolder holder, PostEntity post) {
        int playing;
        if (Intrinsics.areEqual(currentPostId, post.getId())) {
            MediaPlayer player = this.player;
            playing = player != null && player.isPlaying() ? 1 : 0;
        } else {
            playing = 0;
        }

        FeedItemBinding binding = holder.binding;
        TextView tvDuration = binding.tvAudioDuration;
        // Atualiza ícone (play/pause)
        binding.btnAudioPlay.setText(playing != 0 ? "⏸️" : "▶️");

        // Atualiza texto (posição ou default)
        if (Intrinsics.areEqual(currentPostId, post.getId())) {
            MediaPlayer player = this.player;
            if (player != null) {
                try {
                    int pos = player.getCurrentPosition();
                    tvDuration.setText(formatDuration(pos));
                } catch (Exception e) {
                    // falha silenciosa
                }
            }
            return;
        }
        tvDuration.setText("0:00");
    }

    /**
     * Chooses which audio post should be heard from the current scroll geometry, then starts,
     * switches or pauses the shared player. It does nothing if the layout manager is not a
     * LinearLayoutManager or the list has no height yet.
     */
    public final void autoPlayMostVisible(RecyclerView recyclerView) {
        Object layoutManager = null;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) layoutManager = manager;
        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        if (linearManager == null) return;

        int rvHeight = recyclerView.getHeight();
        if (rvHeight <= 0) return;

        double bestRatio = 0.0;
        PostEntity bestPost = null;

        // Se o post atual de áudio ainda está na lista, não muda
        String currentId = currentPostId;
        boolean currentOnScreen = false;
        if (currentId != null) {
            // The search covers the whole current list, not only the visible rows. An audio post
            // scrolled off screen but still in the list is kept here and is handled by the
            // visibility check below.
            List posts = differ.currentList;
            Iterable postList = posts;
            if (!(postList instanceof Collection) || !((Collection) postList).isEmpty()) {
                Iterator iterator = postList.iterator();
                
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((PostEntity) iterator.next()).getId(), currentId)) {
                        currentOnScreen = true;
                        break;
                    }
                }
            }

        }

        // The current post was removed from the list, so its player is torn down and the old row,
        // if still attached, is refreshed.
        if (currentId != null && !currentOnScreen) {
            String old = currentPostId;
            stopAudio();
            currentPostId = null;
            if (old != null) refreshPostAudio(old);
        }

        int first = linearManager.findFirstVisibleItemPosition();
        int last  = linearManager.findLastVisibleItemPosition();
        if (first != -1 && last != -1) {
            // Escolhe o post com áudio mais visível (ao menos 60% da altura)
            for (int position = first; position <= last; position++) {
                PostEntity candidate = (PostEntity) CollectionsKt.getOrNull(differ.currentList, position);
                if (candidate == null) continue;
                String audioUrl = candidate.getAudioUrl();
                if (audioUrl == null || audioUrl.length() == 0) continue;
                View itemView = linearManager.findViewByPosition(position);
                if (itemView == null || itemView.getHeight() <= 0) continue;

                // Top and bottom are clamped to the list's bounds. For example, with rvHeight 2000
                // and a 500 px item at top -150, the visible part is 0 to 350, giving a ratio of
                // 0.7, which qualifies. At top 1700 the bottom is clamped to 2000, giving 300/500
                // = 0.6, which also qualifies because the test is inclusive.
                int top = itemView.getTop();
                if (top < 0) top = 0;
                int bottom = itemView.getBottom();
                if (bottom > rvHeight) bottom = rvHeight;
                int visibleHeight = bottom - top;
                if (visibleHeight < 0) visibleHeight = 0;

                double ratio = (double) visibleHeight / itemView.getHeight();
                // The strict greater-than keeps the earlier position when two rows have the same
                // ratio.
                if (ratio >= 0.6 && ratio > bestRatio) {
                    bestPost = candidate;
                    bestRatio = ratio;
                }
            }

            // No audio row is at least 60% visible, so playback pauses but currentPostId stays
            // set. Scrolling back then resumes through the branch below instead of restarting.
            if (bestPost == null) {
                try {
                    MediaPlayer player = this.player;
                    if (player != null && player.isPlaying()) {
                        MediaPlayer it = this.player;
                        if (it != null) it.pause();
                    }
                } catch (Exception e) {}
                
                String postId = currentPostId;
                if (postId != null) refreshPostAudio(postId);
            } else {
                // A different post won, so playAudio stops the old audio and prepares the new one.
                // Returning skips the resume logic, which only applies to the current post.
                if (!Intrinsics.areEqual(bestPost.getId(), currentPostId)) {
                    Context context = recyclerView.getContext();
                    playAudio(context, bestPost);
                    return;
                }

                MediaPlayer player = this.player;
                if (player == null || !player.isPlaying()) {
                    // While prepareAsync is pending, start() is not called; calling it before
                    // preparation completes is an invalid MediaPlayer state.
                    if (!audioPreparing) {
                        try {
                            MediaPlayer playerToStart = this.player;
                            if (playerToStart != null) playerToStart.start();
                            refreshPostAudio(bestPost.getId());
                        } catch (Exception e) {}
                    }
                }
            }
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are visited; detached rows get their audio
     * state when they are bound again.
     */
    public final void refreshPostAudio(String postId) {
        RecyclerView rv = recyclerView;
        if (rv == null) return;

        int childCount = rv.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = rv.getChildAt(index);
        
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (!(holder instanceof FeedViewHolder)) holder = null;
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            if (feedHolder == null) continue;

            // Skips holders with no valid adapter position, such as NO_POSITION (-1) during
            // pending updates, or a position past the end of a list that just shrank.
            int adapterPos = feedHolder.getAdapterPosition();
            if (adapterPos < 0 || adapterPos >= getItemCount()) continue;

            PostEntity post = (PostEntity) differ.currentList.get(adapterPos);
            if (Intrinsics.areEqual(post.getId(), postId)) {
                updateAudioButton(feedHolder, post);
            }
        }
    }

    /**
     * Shows "position / total" when the duration is known, for example 65000 and 200000 give "1:05
     * / 3:20". When duration is 0 or negative, only "1:05" is shown.
     */
    public final void updateDurationText(int currentPosition, int duration, String postId) {
        RecyclerView rv = recyclerView;
        if (rv == null) return;

        int childCount = rv.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = rv.getChildAt(index);

            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (!(holder instanceof FeedViewHolder)) holder = null;
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            if (feedHolder == null) continue;

            int adapterPos = feedHolder.getAdapterPosition();
            if (adapterPos < 0 || adapterPos >= getItemCount()) continue;

            PostEntity post = (PostEntity) differ.currentList.get(adapterPos);
            if (Intrinsics.areEqual(post.getId(), postId)) {
                
                String text = formatDuration(currentPosition);
                if (duration > 0) {
                    
                    String durationText = formatDuration(duration);
                    text = text + " / " + durationText;
                } 
                feedHolder.binding.tvAudioDuration.setText(text);
            }
        }
    }

    /**
     * Listeners are detached first so a late prepared, completion or error callback from the
     * discarded player cannot change adapter state. Then the player is stopped if playing and
     * released. currentPostId is left for the caller to clear or replace.
     */
    public final void stopAudio() {
        try {
            MediaPlayer player = this.player;
            if (player != null) {
                player.setOnPreparedListener(null);
            }
            
            MediaPlayer playerToClearCompletion = this.player;
            if (playerToClearCompletion != null) {
                playerToClearCompletion.setOnCompletionListener(null);
            }
            
            MediaPlayer playerToClearError = this.player;
            if (playerToClearError != null) {
                playerToClearError.setOnErrorListener(null);
            }

            MediaPlayer playerToCheck = this.player;
            if (playerToCheck != null && playerToCheck.isPlaying()) {
                MediaPlayer playerToStop = this.player;
                if (playerToStop != null) playerToStop.stop();
            }
            
            MediaPlayer playerToRelease = this.player;
            if (playerToRelease != null) playerToRelease.release();
        } catch (Exception e) {
            // Errors are only logged; the fields below are still reset, so the adapter never keeps
            // a half-released player.
            Log.w("FeedAdapter", "Erro ao parar áudio: " + e.getMessage());
        }
        this.player = null;
        this.audioPreparing = false;
    }

    /**
     * Keeps the player and currentPostId so a later start() can resume from the same position; the
     * refresh switches the row icon back to play.
     */
    public final void pauseAudio() {
        try {
            MediaPlayer player = this.player;
            if (player != null && player.isPlaying()) {
                MediaPlayer playerToPause = this.player;
                if (playerToPause != null) playerToPause.pause();
            }
        } catch (Exception e) {}
        
        String postId = currentPostId;
        if (postId != null) refreshPostAudio(postId);
    }

    /**
     * Pauses and mutes every attached row's engine without releasing it, and shows each row's
     * video hint again. Rows that are not attached are unaffected until they are rebound.
     */
    public final void resetVideoHolders(RecyclerView recyclerView) {
        currentHolder = null;
        
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            FeedViewHolder feedViewHolder = null;
            if (holder instanceof FeedViewHolder) {
                feedViewHolder = (FeedViewHolder) holder;
            }
            
            // Pause playback logic
            if (feedViewHolder != null) {
                ExoPlayer rowEngine = feedViewHolder.player;
                if (rowEngine != null) {
                    rowEngine.setPlayWhenReady(false);
                    rowEngine.setVolume(0.0f);
                }
                feedViewHolder.soundOn = false;

                // View visibility logic
                FeedItemBinding binding = feedViewHolder.binding;
                binding.tvVideoHint.setVisibility(View.VISIBLE);
            }
        }
        
    }

    public final void playAudio(Context ctx, PostEntity post) {
        String audioUrl = post.getAudioUrl();
        if (audioUrl != null) {
            // Calling again for a post that is already playing or still preparing is ignored, so
            // repeated auto-play passes do not restart it.
            if (Intrinsics.areEqual(post.getId(), currentPostId)) {
                MediaPlayer player = this.player;
                if ((player != null && player.isPlaying()) || audioPreparing) {
                    return;
                }
            }

            String previousId = currentPostId;
            stopAudio();
            // The previous id is read before it is replaced, so the old row refreshes while its
            // post is still current and its icon reverts to play.
            if (previousId != null) refreshPostAudio(previousId);

            currentPostId = post.getId();
            // The id and flag are set before the player exists, so autoPlayMostVisible sees this
            // post as current and does not call start() on it during preparation.
            audioPreparing = true;

            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());

                Uri uri = Uri.parse(audioUrl);
                mediaPlayer.setDataSource(ctx, uri);

                mediaPlayer.setOnPreparedListener(new AudioPreparedListener(FeedAdapter.this, post));
                mediaPlayer.setOnCompletionListener(new AudioCompletionListener(FeedAdapter.this, post));
                mediaPlayer.setOnErrorListener(new AudioErrorListener(FeedAdapter.this, post));

                // Preparation is asynchronous. The field is assigned only after the whole setup
                // succeeded; on failure it stays null from stopAudio.
                mediaPlayer.prepareAsync();
                player = mediaPlayer;
            } catch (Exception e) {
                Log.e("FeedAdapter", "Falha ao preparar áudio do post " + post.getId() + ": " + e.getMessage());
                // Undoes the partial setup: the new player is released and the post is no longer
                // current, so a later call can retry.
                if (mediaPlayer != null) mediaPlayer.release();
                audioPreparing = false;
                currentPostId = null;
            }
        }
    }
}
