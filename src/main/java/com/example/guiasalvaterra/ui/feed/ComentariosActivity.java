/*
 * Shows one post's text above its comments and lets the user write a new comment or a reply.
 * onCreate inflates the layout, checks that each required child view exists and throws if one is
 * missing, then builds the binding, reads the post's intent extras and wires the repository,
 * adapter and click listeners before loading. Loading and sending each run as a coroutine in the
 * activity's lifecycle scope, through task objects that receive this activity. sendComment sends
 * the trimmed input together with the parentComment held at the time of the call.
 */
package com.example.guiasalvaterra.ui.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.data.local.ComentarioEntity;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ActionClickListener;
import unnamed.ActivityComentariosBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ComentarioAdapter;
import unnamed.CommentAction;
import unnamed.FeedRepository;
import unnamed.LoadCommentsTask;
import unnamed.SendCommentTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ComentariosActivity extends BaseActivity {
    public static final int ZERO;
    public ActivityComentariosBinding binding;
    public FeedRepository repository;
    public UsuarioPrefs userPrefs;
    public ComentarioAdapter adapter;
    /**
     * Stays empty when the intent has no "postId" extra.
     */
    public String postId = "";
    /**
     * sendComment passes whatever this holds at call time as the comment being replied to.
     */
    public ComentarioEntity parentComment;

    static {
        ZERO = 0;
    }

    public ComentariosActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; further down, the root is cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(2131558429, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = 2131361908;
        TextView cancelReplyView = (TextView) AppUtils.findChildViewById(view, 2131361908);
        if (cancelReplyView != null) {
            missingId = 2131361925;
            ImageButton sendButton = (ImageButton) AppUtils.findChildViewById(view, 2131361925);
            if (sendButton != null) {
                missingId = 2131361974;
                // This view and the next are required to exist but are not kept in the binding.
                if ((MaterialCardView) AppUtils.findChildViewById(view, 2131361974) != null) {
                    missingId = 2131362005;
                    if ((LinearLayout) AppUtils.findChildViewById(view, 2131362005) != null) {
                        missingId = 2131362008;
                        LinearLayout replyBar = (LinearLayout) AppUtils.findChildViewById(view, 2131362008);
                        if (replyBar != null) {
                            missingId = 2131362060;
                            TextInputEditText input = (TextInputEditText) AppUtils.findChildViewById(view, 2131362060);
                            if (input != null) {
                                missingId = 2131362378;
                                RecyclerView recycler = (RecyclerView) AppUtils.findChildViewById(view, 2131362378);
                                if (recycler != null) {
                                    missingId = 2131362546;
                                    TextView emptyView = (TextView) AppUtils.findChildViewById(view, 2131362546);
                                    if (emptyView != null) {
                                        missingId = 2131362548;
                                        TextView postTextView = (TextView) AppUtils.findChildViewById(view, 2131362548);
                                        if (postTextView != null) {
                                            missingId = 2131362552;
                                            TextView replyLabel = (TextView) AppUtils.findChildViewById(view, 2131362552);
                                            if (replyLabel != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // The binding keeps the root and the eight child
                                                // views found above.
                                                this.binding = new ActivityComentariosBinding(root, cancelReplyView, sendButton,
                                                        replyBar, input, recycler, emptyView, postTextView, replyLabel);
                                                setContentView(root);
                                                String postIdExtra = getIntent().getStringExtra("postId");
                                                String author = "";
                                                // Each missing extra falls back to an empty string,
                                                // so with no extras the header text is just ": ".
                                                postId = postIdExtra == null ? "" : postIdExtra;
                                                String postText = getIntent().getStringExtra("postTexto");
                                                if (postText == null) {
                                                    postText = "";
                                                }
                                                String authorExtra = getIntent().getStringExtra("postAutor");
                                                if (authorExtra != null) {
                                                    author = authorExtra;
                                                }
                                                // The action bar can be null, so the title and the
                                                // up arrow are each set behind a null check.
                                                ActionBar titleBar = getSupportActionBar();
                                                if (titleBar != null) {
                                                    titleBar.setTitle("Coment\u00e1rios");
                                                }
                                                ActionBar homeBar = getSupportActionBar();
                                                if (homeBar != null) {
                                                    homeBar.setDisplayHomeAsUpEnabled(true);
                                                }
                                                // The repository is created before the adapter
                                                // because the adapter's device id is read through
                                                // repository.usuarioPrefs; userPrefs is a separate
                                                // instance.
                                                this.repository = new FeedRepository(this);
                                                userPrefs = new UsuarioPrefs(this);
                                                binding.postText.setText(new StringBuilder(author).append(": ")
                                                        .append(postText).toString());
                                                String deviceId = repository.usuarioPrefs.getDeviceId();
                                                // The six callbacks differ only by index 0 to 5, and
                                                // their order must match the adapter's constructor
                                                // parameters.
                                                this.adapter = new ComentarioAdapter(deviceId, new CommentAction(this, 0),
                                                        new CommentAction(this, 1), new CommentAction(this, 2),
                                                        new CommentAction(this, 3), new CommentAction(this, 4),
                                                        new CommentAction(this, 5));
                                                ((RecyclerView) binding.recyclerView)
                                                        .setLayoutManager(new LinearLayoutManager(this));
                                                RecyclerView commentList = (RecyclerView) binding.recyclerView;
                                                commentList.setAdapter(adapter);
                                                // The same listener class serves both buttons, and
                                                // the index (0 for the cancel-reply view, 1 for
                                                // send) selects the action.
                                                binding.cancelReplyView.setOnClickListener(new ActionClickListener(this, 0));
                                                ((ImageButton) binding.sendButton)
                                                        .setOnClickListener(new ActionClickListener(this, 1));
                                                // Called last, once the binding, adapter and
                                                // repository all exist.
                                                loadComments();
                                                return;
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
        // Reached only when a lookup above returns null; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public final void loadComments() {
        // Launched in the lifecycle scope, so the load is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCommentsTask(this, null, 0));
    }

    public final void sendComment() {
        // Surrounding whitespace is removed before sending; an empty result is not rejected here.
        String text = StringsKt.trim(String.valueOf(((TextInputEditText) binding.inputText).getText())).toString();
        // Captured before the launch, so later changes to parentComment do not affect this send.
        ComentarioEntity replyTo = parentComment;
        // Disabled until the send finishes
        ((ImageButton) binding.sendButton).setEnabled(false);
        // The task gets the text and reply target as they were at the moment of the call.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SendCommentTask(this, text, replyTo, null));
    }
}
