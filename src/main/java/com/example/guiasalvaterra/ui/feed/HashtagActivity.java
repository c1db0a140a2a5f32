/*
 * Shows the posts that carry one hashtag, taken from the launching Intent. onCreate binds the
 * layout, cleans the tag, sets up the toolbar, repository, adapter and pull-to-refresh, then calls
 * loadPosts. loadPosts launches a coroutine on the activity's lifecycle scope to do the fetch. The
 * adapter gets nine listeners bound to this activity, and the activity routes comment opening and
 * reloads back through openComments and recarregar. onPause and onDestroy stop the adapter's media
 * so nothing keeps playing after the screen leaves.
 */
package com.example.guiasalvaterra.ui.feed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.guiasalvaterra.data.local.PostEntity;

import unnamed.ActionListener;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContentLoadingLambda;
import unnamed.HashtagBinding;
import unnamed.HashtagPostActionListener;
import unnamed.FeedAdapter;
import unnamed.FeedRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Activity que exibe posts filtrados por hashtag específica
 */
public final class HashtagActivity extends BaseActivity {

    /**
     * Set only once every required view is found in onCreate; the other methods read it without
     * null checks, so they must not run before that.
     */
    public HashtagBinding binding;
    public FeedRepository repository;
    public FeedAdapter adapter;
    /**
     * Holds the tag without its leading "#", or "" when none was given.
     */
    public String hashtag = "";
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflar o layout e localizar as views obrigatórias
        View view = getLayoutInflater().inflate(2131558434, null, false);
        // Always holds the ID of the view being looked up, so the exception at the end names the
        // first one that is missing.
        int missingId = 2131362356;
        ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(view, 2131362356);
        if (progressBar != null) {
            missingId = 2131362381;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findChildViewById(view, 2131362381);
            if (recyclerView != null) {
                missingId = 2131362463;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) AppUtils.findChildViewById(view, 2131362463);
                if (swipeRefresh != null) {
                    missingId = 2131362500;
                    Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(view, 2131362500);
                    if (toolbar != null) {
                        missingId = 2131362571;
                        TextView emptyView = (TextView) AppUtils.findChildViewById(view, 2131362571);
                        if (emptyView != null) {
                            CoordinatorLayout root = (CoordinatorLayout) view;
                            binding = new HashtagBinding(root, progressBar, recyclerView, swipeRefresh, toolbar,
                                    emptyView);
                            setContentView(root);

                            // Obter hashtag do Intent
                            String rawHashtag = getIntent().getStringExtra("hashtag");
                            // removePrefix strips a single "#": "#praia" becomes "praia" and
                            // "##praia" becomes "#praia". A missing extra becomes "".
                            hashtag = (rawHashtag != null)
                                    ? StringsKt.removePrefix(rawHashtag, "#")
                                    : "";
                            if (hashtag == null) hashtag = "";

                            // Inicializar repositório
                            repository = new FeedRepository(this);

                            // Configurar toolbar
                            setSupportActionBar((Toolbar) binding.toolbar);
                            if (getSupportActionBar() != null) {
                                // The "#" is added back for display only, so "praia" is shown as
                                // "#praia".
                                getSupportActionBar().setTitle("#" + hashtag);
                            }
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            }

                            // The title is set before this check. A blank tag closes the screen,
                            // and nothing below runs. That includes the case where the extra is
                            // absent or is just "#".
                            if (StringsKt.isBlank(hashtag)) {
                                finish();
                                return;
                            }

                            // Configurar adapter
                            String deviceId = repository.usuarioPrefs.getDeviceId();
                            // Each listener gets this activity and its own index from 0 to 8. The
                            // adapter decides which action each position serves.
                            adapter = new FeedAdapter(
                                    deviceId,
                                    new HashtagPostActionListener(this, 0),
                                    new HashtagPostActionListener(this, 1),
                                    new HashtagPostActionListener(this, 2),
                                    new HashtagPostActionListener(this, 3),
                                    new HashtagPostActionListener(this, 4),
                                    new HashtagPostActionListener(this, 5),
                                    new HashtagPostActionListener(this, 6),
                                    new HashtagPostActionListener(this, 7),
                                    new HashtagPostActionListener(this, 8)
                            );

                            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                            ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                            // Cores do SwipeRefreshLayout
                            ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(
                                    Color.parseColor("#FF6F00"));

                            ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(
                                    new ActionListener(17, this));

                            // The first load starts as soon as the views and adapter exist.
                            loadPosts();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes the toolbar Up arrow through the normal back handling. Returning true marks the
        // event as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The current post ID is read before it is cleared. That way the item that was playing
            // can still be refreshed after audio stops and shows its stopped state.
            String currentId = adapter.currentPostId;
            adapter.stopAudio();
            adapter.currentPostId = null;
            if (currentId != null)
                adapter.refreshPostAudio(currentId);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adapter != null) {
            // Passes the list so the adapter can reset its video holders, then pauses audio while
            // the screen is not in the foreground.
            adapter.resetVideoHolders((RecyclerView) binding.recyclerView);
            adapter.pauseAudio();
        }
    }

    public final void openComments(PostEntity post) {
        android.content.Intent intent = new android.content.Intent(this, ComentariosActivity.class);
        // The receiving screen has to read these exact keys: "postId", "postTexto" and
        // "postAutor".
        intent.putExtra("postId", post.getId());
        intent.putExtra("postTexto", post.getTexto());
        intent.putExtra("postAutor", post.getAutor());
        startActivity(intent);
    }

    /**
     * Another entry point that just reloads the list.
     */
    public final void recarregar() {
        loadPosts();
    }

    /**
     * Carregar posts com hashtag
     */
    public final void loadPosts() {
        ((ProgressBar) binding.progressBar).setVisibility(
                adapter.getItemCount() == 0 ? android.view.View.VISIBLE : android.view.View.GONE);

        // Launched on the lifecycle scope, so the load is cancelled if the activity is destroyed.
        // The lambda gets this activity to deliver its results to.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentLoadingLambda(this, null, 2));
    }
}
