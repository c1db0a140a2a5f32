/*
 * Lets the user edit an existing post's text and replace or remove its attached image and audio.
 * onCreate builds the view binding, reads the post's current values from the launching Intent and
 * shows the current media; it ends the screen at once if no post id was passed. The user's pending
 * media choices live in four fields (new image URI, new audio URI and the two remove flags). They
 * are written to the saved-state Bundle and read back in onCreate, so they survive recreation.
 * onActivityResult fills them from the image picker (request 2001) or the audio picker (request
 * 2002). Each button gets an EditarPostClickListener that holds this activity and its own index
 * from 0 to 5.
 */
package com.example.guiasalvaterra.ui.feed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;

import unnamed.EditarPostBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EditarPostClickListener;
import unnamed.FeedRepository;

public final class EditarPostActivity extends BaseActivity {

    /**
     * Required: when the Intent has no "postId" extra, onCreate finishes the activity and returns
     * before any listener is attached.
     */
    public String postId;
    /**
     * Taken from the Intent and never changed here. Both null and empty mean the post has no
     * image, and the button keeps its layout text.
     */
    public String imageUrl;
    public String audioUrl;
    /**
     * Replacement image picked in this session: a persistent copy, or the picker's own URI if
     * copying failed. Picking one also clears removerImagem.
     */
    public Uri novaImagemUri;
    public Uri novoAudioUri;
    /**
     * Pending removal flags. Like the URIs, they are saved and restored across recreation.
     */
    public boolean removerImagem = false;
    public boolean removerAudio = false;
    public FeedRepository repository;
    public EditarPostBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131558432, null, false);
        int missingId = 2131361899;
        MaterialButton btnChangePhoto = (MaterialButton) AppUtils.findChildViewById(root, 2131361899);
        if (btnChangePhoto != null) {
            missingId = 2131361900;
            MaterialButton btnChangeMusic = (MaterialButton) AppUtils.findChildViewById(root, 2131361900);
            if (btnChangeMusic != null) {
                missingId = 2131361907;
                MaterialButton btnCancel = (MaterialButton) AppUtils.findChildViewById(root, 2131361907);
                if (btnCancel != null) {
                    missingId = 2131361949;
                    MaterialButton btnRemovePhoto = (MaterialButton) AppUtils.findChildViewById(root, 2131361949);
                    if (btnRemovePhoto != null) {
                        missingId = 2131361951;
                        MaterialButton btnRemoveMusic = (MaterialButton) AppUtils.findChildViewById(root, 2131361951);
                        if (btnRemoveMusic != null) {
                            missingId = 2131361954;
                            MaterialButton btnSave = (MaterialButton) AppUtils.findChildViewById(root, 2131361954);
                            if (btnSave != null) {
                                missingId = 2131362069;
                                EditText etText = (EditText) AppUtils.findChildViewById(root, 2131362069);
                                if (etText != null) {
                                    missingId = 2131362190;
                                    ImageView imagePreview = (ImageView) AppUtils.findChildViewById(root, 2131362190);
                                    if (imagePreview != null) {
                                        missingId = 2131362352;
                                        // This FrameLayout is only checked for presence and is not
                                        // passed to the binding.
                                        if ((FrameLayout) AppUtils.findChildViewById(root, 2131362352) != null) {
                                            binding = new EditarPostBinding((ScrollView) root, btnChangePhoto,
                                                    btnChangeMusic, btnCancel, btnRemovePhoto, btnRemoveMusic,
                                                    btnSave, etText, imagePreview);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is non-null only if every lookup above succeeded.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        setContentView((ScrollView) root);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setTitle("Editar Publicação");
        ActionBar ab2 = getSupportActionBar();
        if (ab2 != null) ab2.setDisplayHomeAsUpEnabled(true);

        repository = new FeedRepository(this);

        // A null post id finishes before any listener is attached, so the rest of onCreate always
        // runs with a post id.
        postId = getIntent().getStringExtra("postId");
        if (postId == null) { finish(); return; }

        String textoAtual = getIntent().getStringExtra("texto");
        // A null text is defaulted to "" so that setText and setSelection below cannot fail.
        if (textoAtual == null) textoAtual = "";
        imageUrl = getIntent().getStringExtra("imagemUrl");
        audioUrl = getIntent().getStringExtra("audioUrl");

        binding.etText.setText(textoAtual);
        // Puts the cursor after the last character. For text "Olá", length 3, the selection is at
        // index 3.
        binding.etText.setSelection(textoAtual.length());

        /* Mostra mídia atual */
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Passing the URL string works because loadImagePreview accepts any Object that Glide
            // can load.
            loadImagePreview(imageUrl);
            ((MaterialButton) binding.btnChangePhoto).setText("🔄 Trocar foto/GIF");
            ((MaterialButton) binding.btnRemovePhoto).setVisibility(View.VISIBLE);
        }

        if (audioUrl != null && !audioUrl.isEmpty()) {
            ((MaterialButton) binding.btnChangeMusic).setText("🔄 Trocar música");
            ((MaterialButton) binding.btnRemoveMusic).setVisibility(View.VISIBLE);
        }

        /* Restaura estado se rotacionar */
        if (savedInstanceState != null) {
            // The restore runs after the Intent-based setup on purpose, so a pending replacement
            // or removal overrides the post's original media on screen. If neither is pending, the
            // Intent state stays.
            novaImagemUri = savedInstanceState.getParcelable("novaImagemUri");
            novoAudioUri  = savedInstanceState.getParcelable("novoAudioUri");
            removerImagem = savedInstanceState.getBoolean("removerImagem");
            removerAudio  = savedInstanceState.getBoolean("removerAudio");

            if (novaImagemUri != null) {
                loadImagePreview(novaImagemUri);
                ((MaterialButton) binding.btnChangePhoto).setText("🔄 Trocar foto/GIF");
                ((MaterialButton) binding.btnRemovePhoto).setVisibility(View.VISIBLE);
            } else if (removerImagem) {
                ((ImageView) binding.imagePreview).setVisibility(View.GONE);
                ((MaterialButton) binding.btnChangePhoto).setText("📷 Adicionar foto ou GIF");
                ((MaterialButton) binding.btnRemovePhoto).setVisibility(View.GONE);
            }

            // Audio has no preview, so only the button label and the remove button's visibility
            // change.
            if (novoAudioUri != null) {
                ((MaterialButton) binding.btnChangeMusic).setText("🔄 Trocar música");
                ((MaterialButton) binding.btnRemoveMusic).setVisibility(View.VISIBLE);
            } else if (removerAudio) {
                ((MaterialButton) binding.btnChangeMusic).setText("🎵 Adicionar música");
                ((MaterialButton) binding.btnRemoveMusic).setVisibility(View.GONE);
            }
        }

        ((MaterialButton) binding.btnChangePhoto).setOnClickListener(new EditarPostClickListener(this, 0));

        ((MaterialButton) binding.btnRemovePhoto).setOnClickListener(new EditarPostClickListener(this, 1));

        ((MaterialButton) binding.btnChangeMusic).setOnClickListener(new EditarPostClickListener(this, 2));

        ((MaterialButton) binding.btnRemoveMusic).setOnClickListener(new EditarPostClickListener(this, 3));

        ((MaterialButton) binding.btnSave).setOnClickListener(new EditarPostClickListener(this, 4));

        ((MaterialButton) binding.btnCancel).setOnClickListener(new EditarPostClickListener(this, 5));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URI is stored as null and read back as null in onCreate, which leaves the
        // "nothing chosen" state unchanged.
        outState.putParcelable("novaImagemUri", novaImagemUri);
        outState.putParcelable("novoAudioUri", novoAudioUri);
        outState.putBoolean("removerImagem", removerImagem);
        outState.putBoolean("removerAudio", removerAudio);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Makes the preview visible first, because a removal may have set it to GONE. Glide decodes
     * the data as a Drawable and caches the source data on disk (DATA). It skips the fade and
     * shows the gallery icon while loading.
     */
    public final void loadImagePreview(Object data) {
        ((ImageView) binding.imagePreview).setVisibility(View.VISIBLE);

        Glide.with(this).as(Drawable.class).load(data).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into((ImageView) binding.imagePreview);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a failed result or a missing data URI falls through both branches and
        // leaves the pending state untouched.
        if (requestCode == 2001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri original = data.getData();
            // The picked content is copied under a name with this prefix and the .jpg suffix, so
            // that a later save can still read it.
            Uri persistent = AppUtils.copyToPersistentUri(this, original, "img_editar_post_", ".jpg");

            // Falls back to the picker's URI when the copy returned null. For example, if the copy
            // fails, novaImagemUri is the original content URI.
            novaImagemUri = (persistent != null) ? persistent : original;
            // A new pick cancels any earlier "remove image" choice, so the two cannot both be
            // pending.
            removerImagem = false;

            loadImagePreview(novaImagemUri);
            ((MaterialButton) binding.btnChangePhoto).setText("🔄 Trocar foto/GIF");
            ((MaterialButton) binding.btnRemovePhoto).setVisibility(View.VISIBLE);

        } else if (requestCode == 2002 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri original = data.getData();
            // Same copy-with-fallback scheme as the image, with the audio prefix and the .mp3
            // suffix.
            Uri persistent = AppUtils.copyToPersistentUri(this, original, "audio_editar_post_", ".mp3");

            novoAudioUri = (persistent != null) ? persistent : original;
            // Picking new audio likewise cancels a pending audio removal.
            removerAudio = false;

            ((MaterialButton) binding.btnChangeMusic).setText("🔄 Trocar música");
            ((MaterialButton) binding.btnRemoveMusic).setVisibility(View.VISIBLE);
        }
    }
}
