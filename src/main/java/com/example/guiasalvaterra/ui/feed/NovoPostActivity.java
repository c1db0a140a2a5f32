/*
 * Composes a new feed post with text, an optional image or GIF, and an optional audio track. The
 * image can also arrive from the system share sheet. onCreate binds the views and wires the five
 * buttons, restoring the chosen URIs after recreation. onActivityResult and handleSharedIntent
 * store picked media in imageUri and audioUri, copying it into the cache when they can.
 * publishPost first requires the user to be identified and to have text or an image. It then hands
 * the upload to a coroutine on a scope that outlives this screen and finishes right away.
 * onSaveInstanceState and onCreate pass the two URIs through the saved state under matching keys.
 */
package com.example.guiasalvaterra.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FeedActionCoroutine;
import unnamed.LoginCallback;
import unnamed.NovoPostClickListener;
import unnamed.SheetClickListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.FeedRepository;
import unnamed.IdentificacaoBinding;
import unnamed.NovoPostBinding;
import unnamed.UploadStatus;

public final class NovoPostActivity extends BaseActivity {

    /**
     * Null until a track is chosen. It points at the cached copy, or at the picked URI when
     * copying failed.
     */
    public Uri audioUri;
    public NovoPostBinding binding;
    public FeedRepository repository;
    public UsuarioPrefs usuarioPrefs;
    /**
     * Set either by the picker or by a shared image. As with audioUri, the cached copy is
     * preferred over the original.
     */
    public Uri imageUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflar o layout e localizar as views obrigatórias
        View view = getLayoutInflater().inflate(2131558440, null, false);
        // Tracks the ID currently being checked so the exception below names the first missing
        // view.
        int missingId = 2131361899;
        MaterialButton imageButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361899);
        if (imageButton != null) {
            missingId = 2131361900;
            MaterialButton audioButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361900);
            if (audioButton != null) {
                missingId = 2131361907;
                MaterialButton cancelButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361907);
                if (cancelButton != null) {
                    missingId = 2131361947;
                    MaterialButton publishButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361947);
                    if (publishButton != null) {
                        missingId = 2131361951;
                        MaterialButton removeAudioButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361951);
                        if (removeAudioButton != null) {
                            missingId = 2131362069;
                            EditText textField = (EditText) AppUtils.findChildViewById(view, 2131362069);
                            if (textField != null) {
                                missingId = 2131362190;
                                ImageView preview = (ImageView) AppUtils.findChildViewById(view, 2131362190);
                                if (preview != null) {
                                    missingId = 2131362352;
                                    // This view only has to exist. It is not stored in the
                                    // binding.
                                    if ((FrameLayout) AppUtils.findChildViewById(view, 2131362352) != null) {
                                        ScrollView root = (ScrollView) view;
                                        binding = new NovoPostBinding(root, imageButton, audioButton, cancelButton,
                                                publishButton, removeAudioButton, textField, preview);
                                        setContentView(root);

                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setTitle("Nova Publicação");
                                        }
                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                        }

                                        repository = new FeedRepository(this);
                                        usuarioPrefs = new UsuarioPrefs(this);

                                        // Restaurar URIs se a Activity foi recriada
                                        if (savedInstanceState != null) {
                                            // These keys must match the ones written in
                                            // onSaveInstanceState.
                                            imageUri = (Uri) savedInstanceState.getParcelable("imagemUri");
                                            audioUri = (Uri) savedInstanceState.getParcelable("audioUri");
                                            // Restoring the URIs also puts back the preview and
                                            // button labels, so the screen matches the media still
                                            // attached.
                                            if (imageUri != null) {
                                                showImagePreview(imageUri);
                                                ((MaterialButton) binding.imageButton).setText("🔄 Trocar foto/GIF");
                                            }
                                            if (audioUri != null) {
                                                ((MaterialButton) binding.audioButton).setText("🔄 Trocar música");
                                                ((MaterialButton) binding.removeAudioButton).setVisibility(android.view.View.VISIBLE);
                                            }
                                        }

                                        ((MaterialButton) binding.imageButton).setOnClickListener(new NovoPostClickListener(this, 0));
                                        ((MaterialButton) binding.audioButton).setOnClickListener(new NovoPostClickListener(this, 1));
                                        ((MaterialButton) binding.removeAudioButton).setOnClickListener(new NovoPostClickListener(this, 2));
                                        ((MaterialButton) binding.publishButton).setOnClickListener(new NovoPostClickListener(this, 3));
                                        ((MaterialButton) binding.cancelButton).setOnClickListener(new NovoPostClickListener(this, 4));

                                        // Processar intent de compartilhamento recebido (uma vez: recriada, a tela já restaurou os URIs)
                                        if (savedInstanceState == null) handleSharedIntent(getIntent());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent makes later getIntent calls return the newest share instead
        // of the one that first started the screen.
        setIntent(intent);
        // Processar intent de compartilhamento recebido com a tela já viva
        handleSharedIntent(intent);
    }

    // Salvar URIs antes da destruição da Activity
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imagemUri", imageUri);
        outState.putParcelable("audioUri", audioUri);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 is the image result and 1002 is the audio result. These must match the codes
        // used when each picker was launched. A cancelled pick or one without data changes
        // nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri picked = data.getData();
                if (picked != null) {
                    // Copiar para o armazenamento interno; se falhar, usar o URI original
                    Uri copied = AppUtils.copyToCache(this, picked, "img_novo_post_", ".jpg");
                    if (copied != null) {
                        picked = copied;
                    }
                    imageUri = picked;
                    showImagePreview(picked);
                    ((MaterialButton) binding.imageButton).setText("🔄 Trocar foto/GIF");
                    return;
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            Uri picked = data.getData();
            if (picked != null) {
                // Audio follows the same fallback as images, but it gets no preview. Only the
                // button label changes, and the remove button is shown.
                Uri copied = AppUtils.copyToCache(this, picked, "audio_novo_post_", ".mp3");
                audioUri = copied != null ? copied : picked;
                ((MaterialButton) binding.audioButton).setText("🔄 Trocar música");
                ((MaterialButton) binding.removeAudioButton).setVisibility(android.view.View.VISIBLE);
                return;
            }
        }
    }

    // Mostra preview da imagem
    public final void showImagePreview(Uri uri) {
        ((ImageView) binding.preview).setVisibility(android.view.View.VISIBLE);
        // The DATA strategy caches the source bytes. dontAnimate makes Glide decode a static
        // image, so a GIF previews as a still frame. The gallery icon shows while loading.
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(this)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(android.R.drawable.ic_menu_gallery);
        request.into((ImageView) binding.preview);
    }

    public final void publishPost() {
        // An unidentified user gets a bottom sheet that cannot be dismissed, and nothing is
        // published on this call. The confirm button's listener receives the sheet, its binding
        // and the callback.
        if (!usuarioPrefs.estaIdentificado()) {
            LoginCallback onIdentified = new LoginCallback(5, this);
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            IdentificacaoBinding s = IdentificacaoBinding.inflate(
                    android.view.LayoutInflater.from(this));

            ((MaterialButton) s.btnConfirm).setOnClickListener(
                    new SheetClickListener(s, this, sheet, onIdentified, 1));

            sheet.setContentView((LinearLayout) s.root);
            sheet.setCancelable(false);
            sheet.show();
            return;
        }

        // Whitespace is trimmed first. "   " with no image is rejected with a toast. An image with
        // empty text is accepted. An audio track alone, with no text or image, is still rejected.
        String texto = StringsKt.trim(((EditText) binding.textField).getText().toString()).toString();
        if (texto.length() == 0 && imageUri == null) {
            Toast.makeText(this, "Escreva algo ou adicione uma foto/GIF", Toast.LENGTH_SHORT).show();
            return;
        }

        // The application context and a fresh repository keep the background job from holding this
        // activity. The URIs are copied into locals so the job works with the values as they stand
        // at this moment.
        Context context = getApplicationContext();
        Uri postImage = imageUri;
        Uri postAudio = audioUri;
        FeedRepository repoBg = new FeedRepository(context);

        // CoroutineScope de longa duração usando o contexto de Application
        // (sobrevive ao fechamento da Activity)
        BuildersKt.launch(
                UploadStatus.INSTANCE.getScope(),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FeedActionCoroutine(repoBg, texto, postImage, postAudio, null));

        // RESULT_OK here means the upload was started, not that it finished. The screen closes
        // while the coroutine keeps running.
        Toast.makeText(this, "Publicando em segundo plano…", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    // Processa Intent ACTION_SEND vindo do Android Share Sheet
    // Aceita apenas imagens (ACTION_SEND com type "image/*")
    public final void handleSharedIntent(android.content.Intent intent) {
        // Anything other than ACTION_SEND with an image MIME type is ignored. The prefix check
        // ignores case, so "IMAGE/PNG" passes and "video/mp4" does not.
        if (intent == null) return;
        String action = intent.getAction();
        if (!Intrinsics.areEqual(action, "android.intent.action.SEND")) return;

        String type = intent.getType();
        if (type == null || !StringsKt.startsWith(type, "image/", true)) return;

        android.net.Uri sharedUri = null;
        // API 33 added the typed getParcelableExtra. Older versions fall back to the untyped form.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            sharedUri = (android.net.Uri) intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.class);
        } else {
            sharedUri = (android.net.Uri) intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        }

        // Without a stream URI the share is dropped entirely, including any text it carried.
        if (sharedUri != null) {
            // Copiar para o armazenamento interno; se falhar, usar o URI recebido
            android.net.Uri copiedUri = AppUtils.copyToCache(
                    this, sharedUri, "img_novo_post_", ".jpg");
            imageUri = (copiedUri != null) ? copiedUri : sharedUri;
            showImagePreview(imageUri);
            ((MaterialButton) binding.imageButton).setText("🔄 Trocar foto/GIF");

            String textoCompartilhado =
                    intent.getStringExtra(android.content.Intent.EXTRA_TEXT);
            // Shared text fills the field only when the field is blank. A second share that
            // arrives through onNewIntent replaces the image but keeps text the user already
            // typed.
            if (textoCompartilhado != null && !StringsKt.isBlank(textoCompartilhado)) {
                Editable textoAtual = ((EditText) binding.textField).getText();
                if (textoAtual == null || StringsKt.isBlank((CharSequence) textoAtual)) {
                    ((EditText) binding.textField).setText(textoCompartilhado);
                }
            }
        }
    }
}
