/*
 * Shows the social feed: a vertical list of posts, a horizontal row of stories, pull-to-refresh
 * and a button for new posts. onCreate checks every required view before building the binding and
 * installs the toolbar. If the user is not yet identified, it opens a non-cancelable
 * identification dialog. It then wires the adapters and listeners to indexed callback objects that
 * hold this activity, and launches seven FeedRefreshCoroutine jobs in the lifecycle scope.
 * Comments open in a CommentSheet, and are reloaded through a coroutine that receives the sheet's
 * binding. Audio and video playback follow the activity lifecycle: onPause pauses, onResume posts
 * a resume task to the list, and onDestroy stops audio and refreshes the row that was playing. The
 * requests menu item builds a bottom sheet and loads its contents asynchronously.
 */
package com.example.guiasalvaterra.ui.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ActionListener;
import unnamed.ActivityClickListener;
import unnamed.AnunciosSheetBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.ClickHandler;
import unnamed.CommentSheet;
import unnamed.DialogButtonListener;
import unnamed.DismissListener;
import unnamed.FeedAdapter;
import unnamed.FeedBinding;
import unnamed.FeedRefreshCoroutine;
import unnamed.FeedRepository;
import unnamed.IdentificacaoBinding;
import unnamed.ResumeRunnable;
import unnamed.ScrollListener;
import unnamed.SheetComentariosBinding;
import unnamed.StoriesAdapter;
import unnamed.StoryClickListener;
import unnamed.SuspendBlock;
import unnamed.VideoCallback;
import unnamed.WelcomeCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FeedActivity extends BaseActivity {

    /**
     * Built in onCreate. showIdentificationDialog does not read it, but deviceId below is taken
     * from its own prefs.
     */
    public FeedRepository repository;

    public FeedBinding binding;
    /**
     * Stays null if onCreate threw, which is why the lifecycle methods check it before use.
     */
    public FeedAdapter adapter;

    public StoriesAdapter storiesAdapter;

    /**
     * Separate from repository.usuarioPrefs; used for the identified check and to prefill the
     * identification dialog.
     */
    public UsuarioPrefs usuarioPrefs;

    /**
     * Runs in the lifecycle scope, so the job is cancelled when the activity is destroyed. It
     * receives the post and the sheet binding, with a null continuation and selector 5.
     */
    public static final void launchPostTask(FeedActivity feedActivity, PostEntity post, SheetComentariosBinding dialogBinding) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new WelcomeCoroutine(feedActivity, post, dialogBinding, null, 5));
    }

    /** Opens the post's comments sheet (the comment button and the media slot). */
    public final void openComments(PostEntity post) {
        new CommentSheet(this, post).show();
    }

    /** Reloads the comments sheet's list (after a like, delete, edit or report). */
    public final void loadComments(PostEntity post, SheetComentariosBinding sheetBinding) {
        // Same coroutine as atualizarComentarios; the two methods are interchangeable.
        launchPostTask(this, post, sheetBinding);
    }

    public final void atualizarComentarios(PostEntity post, SheetComentariosBinding sheetBinding) {
        launchPostTask(this, post, sheetBinding);
    }

    /**
     * Public entry to the identification dialog for code outside this class.
     */
    public final void showIdentificationPrompt() {
        showIdentificationDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131558433, null, false);
        int missingId = 2131362131;
        FloatingActionButton fabNewPost = (FloatingActionButton) AppUtils.findChildViewById(root, 2131362131);
        if (fabNewPost != null) {
            missingId = 2131362207;
            LinearLayout uploadBanner = (LinearLayout) AppUtils.findChildViewById(root, 2131362207);
            if (uploadBanner != null) {
                missingId = 2131362358;
                ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(root, 2131362358);
                if (progressBar != null) {
                    missingId = 2131362380;
                    RecyclerView feedRecycler = (RecyclerView) AppUtils.findChildViewById(root, 2131362380);
                    if (feedRecycler != null) {
                        missingId = 2131362382;
                        RecyclerView storiesRecycler = (RecyclerView) AppUtils.findChildViewById(root, 2131362382);
                        if (storiesRecycler != null) {
                            missingId = 2131362463;
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) AppUtils.findChildViewById(root, 2131362463);
                            if (swipeRefresh != null) {
                                missingId = 2131362500;
                                Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(root, 2131362500);
                                if (toolbar != null) {
                                    missingId = 2131362522;
                                    // This TextView is only checked for presence and is not stored
                                    // in the binding.
                                    if ((TextView) AppUtils.findChildViewById(root, 2131362522) != null) {
                                        missingId = 2131362570;
                                        TextView uploadText = (TextView) AppUtils.findChildViewById(root, 2131362570);
                                        if (uploadText != null) {
                                            missingId = 2131362571;
                                            TextView emptyView = (TextView) AppUtils.findChildViewById(root, 2131362571);
                                            if (emptyView != null) {
                                                binding = new FeedBinding((CoordinatorLayout) root, fabNewPost,
                                                        uploadBanner, progressBar, feedRecycler, storiesRecycler,
                                                        swipeRefresh, toolbar, uploadText, emptyView);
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
        // Throw before setContentView. adapter then stays null, which is why onResume and onPause
        // check it.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        setContentView((CoordinatorLayout) root);

        repository = new FeedRepository(this);
        usuarioPrefs = new UsuarioPrefs(this);

        // The toolbar is installed before the calls below, so the empty title and the up arrow
        // apply to it.
        setSupportActionBar((Toolbar) binding.toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setTitle("");
        ActionBar ab2 = getSupportActionBar();
        if (ab2 != null) ab2.setDisplayHomeAsUpEnabled(true);

        /* Bloqueia feed até user estar identificado */
        if (!usuarioPrefs.estaIdentificado()) {
            // Setup below still runs behind the dialog; the dialog blocks the feed only because it
            // cannot be cancelled.
            showIdentificationDialog();
        }

        // The device id comes from the repository's own prefs instance and is handed to the
        // adapter with the nine item callbacks.
        String deviceId = repository.usuarioPrefs.getDeviceId();

        // Each callback is the same class with a different selector (6 to 10, then 0 to 3), and
        // each holds this activity.
        adapter = new FeedAdapter(deviceId, new VideoCallback(this, 6), new VideoCallback(this, 7), new VideoCallback(this, 8), new VideoCallback(this, 9), new VideoCallback(this, 10), new VideoCallback(this, 0), new VideoCallback(this, 1), new VideoCallback(this, 2), new VideoCallback(this, 3));

        ((RecyclerView) binding.feedRecycler).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) binding.feedRecycler).setAdapter(adapter);

        ((RecyclerView) binding.feedRecycler).addOnScrollListener(new ScrollListener(1, this));

        // The stories row uses a horizontal LinearLayoutManager (orientation 0), unlike the
        // vertical feed.
        storiesAdapter = new StoriesAdapter(new StoryClickListener(this, 0), new StoryClickListener(this, 1), new VideoCallback(this, 5));
        ((RecyclerView) binding.storiesRecycler).setLayoutManager(new LinearLayoutManager(this, 0, false));
        ((RecyclerView) binding.storiesRecycler).setAdapter(storiesAdapter);

        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(Color.parseColor("#FF6F00"));
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new ActionListener(15, this));
        ((FloatingActionButton) binding.fabNewPost).setOnClickListener(new ActivityClickListener(this, 0));

        // All seven jobs run on the lifecycle scope and are started in this order. They run
        // independently, so their completion order is not fixed by the order of the calls.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 8));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 9));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 5));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 7));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 1));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 3));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(this, null, 10));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.feed_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // The playing post id is read before stopAudio and before the field is cleared, so the
            // row that was playing can still be refreshed afterwards.
            String playingPostId = adapter.currentPostId;
            adapter.stopAudio();
            adapter.currentPostId = null;
            if (playingPostId != null) {
                // Skipped when nothing was playing, since there is no row to refresh.
                adapter.refreshPostAudio(playingPostId);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens the profile screen, and returning true marks the item as handled.
        if (item.getItemId() == R.id.action_perfil) {
            startActivity(new Intent(this, PerfilActivity.class));
            return true;
        }

        if (item.getItemId() == R.id.action_solicitacoes) {
            // A fresh sheet and layout are built every time the item is selected.
            BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
            View root = LayoutInflater.from(this).inflate(2131558446, null, false);
            int missingId = 2131361931;
            MaterialButton btnClose = (MaterialButton) AppUtils.findChildViewById(root, 2131361931);
            if (btnClose != null) {
                missingId = 2131362354;
                ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(root, 2131362354);
                if (progressBar != null) {
                    missingId = 2131362377;
                    RecyclerView recyclerView = (RecyclerView) AppUtils.findChildViewById(root, 2131362377);
                    if (recyclerView != null) {
                        missingId = 2131362551;
                        TextView tvEmpty = (TextView) AppUtils.findChildViewById(root, 2131362551);
                        if (tvEmpty != null) {
                            AnunciosSheetBinding dialogBinding = new AnunciosSheetBinding((LinearLayout) root, btnClose,
                                    progressBar, recyclerView, tvEmpty);

                            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

                            // Starts in a loading state: progress shown, list and empty text
                            // hidden until the coroutine updates them through the binding.
                            progressBar.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.GONE);

                            // The sheet's binding is passed to the coroutine (selector 7), and the
                            // job runs in the activity's lifecycle scope.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(this, dialogBinding, null, 7));

                            btnClose.setOnClickListener(new DialogButtonListener(bottomSheet, 1));

                            // The dismiss listener also receives the binding, so closing the sheet
                            // can act on its views.
                            bottomSheet.setOnDismissListener(new DismissListener(0, dialogBinding));

                            // The content is set before show() so the sheet opens with the loading
                            // layout.
                            bottomSheet.setContentView((LinearLayout) root);
                            bottomSheet.show();
                            return true;
                        }
                    }
                }
            }
            // This is reached only when a view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        // Items not handled here, including home, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            ((RecyclerView) binding.feedRecycler).post(new ResumeRunnable(this, 0));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adapter != null) {
            // Video holders are reset and audio is only paused, so the playing post id is kept
            // across pause and resume.
            adapter.resetVideoHolders((RecyclerView) binding.feedRecycler);
            adapter.pauseAudio();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Inflated fresh on each call, so each call shows a new dialog.
     */
    public final void showIdentificationDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);

        IdentificacaoBinding dialogBinding = IdentificacaoBinding.inflate(inflater);

        MaterialButton btnConfirm = (MaterialButton) dialogBinding.btnConfirm;

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView((LinearLayout) dialogBinding.root);

        // Back presses and outside taps cannot close the dialog; only code holding it can, such as
        // the ClickHandler below.
        builder.setCancelable(false);
        Dialog identificationDialog = builder.create();

        TextView etNome = (EditText) dialogBinding.etNome;

        String storedName = usuarioPrefs.getNome();
        // Prefills any previously stored name and place; a null from the prefs becomes an empty
        // field.
        etNome.setText(storedName != null ? storedName : "");

        TextView etLocal = (EditText) dialogBinding.etLocal;
        String storedLocal = usuarioPrefs.getLocal();

        etLocal.setText(storedLocal != null ? storedLocal : "");

        // The confirm button starts disabled; the checkbox listener is given the binding that
        // holds this button.
        btnConfirm.setEnabled(false);

        ((CheckBox) dialogBinding.checkBox).setOnCheckedChangeListener(new CheckedChangeListener(1, dialogBinding));

        ((TextView) dialogBinding.tvOption2).setOnClickListener(new ActivityClickListener(this, 1));

        ((TextView) dialogBinding.tvOption1).setOnClickListener(new ActivityClickListener(this, 2));

        // The confirm handler receives the binding, this activity and the dialog, so it can read
        // the fields and close the dialog.
        btnConfirm.setOnClickListener(new ClickHandler(dialogBinding, this, identificationDialog, 2));

        identificationDialog.show();
    }
}
