/*
 * Lets the signed-in user edit their own profile. onCreate inflates the layout, gathers its child
 * views into a PerfilBinding, fills the form and photo from UsuarioPrefs, launches a
 * lifecycle-scoped coroutine and attaches click listeners. A picked image comes back through
 * onActivityResult, which stores its URI in selectedImageUri and previews it circle-cropped in the
 * same photo view. binding and usuarioPrefs are assigned in onCreate, and every later read checks
 * them and throws an uninitialized-property exception if they are still null, so onActivityResult
 * depends on onCreate having run. openDeleteAccountPage hands a fixed web page to whatever app
 * handles a VIEW intent, and shows a toast if that fails.
 */
package com.example.guiasalvaterra.ui.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FeedRepository;
import unnamed.PerfilBinding;
import unnamed.PerfilClickListener;
import unnamed.ProfileActionsCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PerfilActivity extends BaseActivity {
   /**
    * Holds the twelve looked-up views once onCreate has confirmed all of them; it stays null
    * before that, and each access below checks it and throws instead of dereferencing null.
    */
   public PerfilBinding binding;
   /**
    * Created in onCreate after setContentView, with this activity passed to its constructor.
    */
   public FeedRepository repository;
   /**
    * Source of the stored name, location, phone, WhatsApp, Instagram, bio and photo URL that
    * prefill the form; assigned in onCreate before any of those reads.
    */
   public UsuarioPrefs usuarioPrefs;
   /**
    * Last URI returned by the image picker; written only in onActivityResult, and left unchanged
    * when the result is cancelled, carries no Intent or has no data URI.
    */
   public Uri selectedImageUri;

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The superclass call comes first, so base-class result handling runs for every result,
      // including ones this method ignores.
      super.onActivityResult(requestCode, resultCode, data);
      // Shows the picked image as the profile photo
      if (requestCode == 3001 && resultCode == -1 && data != null) {
         // getData can return null even on success; in that case nothing is stored and the current
         // photo stays as it is.
         Uri uri = data.getData();
         if (uri != null) {
            this.selectedImageUri = uri;
            // Glide skips its disk cache for this local pick (DiskCacheStrategy.NONE), while
            // onCreate uses AUTOMATIC for the saved remote URL; both crop to a circle, so the
            // preview matches the stored photo's shape.
            RequestBuilder<?> request = Glide.with(this).load(uri)
                  .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop();
            PerfilBinding binding = this.binding;
            // Same late-init guard used throughout: if onCreate has not set binding, the call
            // below throws an uninitialized-property exception before any load is attempted.
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               // Never reached, because the call above always throws; it keeps the branch from
               // falling through to the dereference.
               throw null;
            }
            request.into((ImageView) binding.imgFoto);
            return;
         }
      }
   }

   /**
    * Inflates the layout without a parent and looks up every required child view. If any lookup
    * returns null, setContentView is never called and the method ends in a NullPointerException.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated with a null parent and attachToRoot false, so the returned view is the layout's
      // own root, which is attached only later by setContentView.
      View view = getLayoutInflater().inflate(2131558442, null, false);
      // id always names the lookup in progress, so the exception at the end reports the first view
      // that was missing; the last lookup sets id only after it fails, which gives the same
      // result.
      int id = 2131361928;
      MaterialButton btnExcluirConta = (MaterialButton) AppUtils.findChildViewById(view, 2131361928);
      if (btnExcluirConta != null) {
         id = 2131361954;
         MaterialButton btnSalvar = (MaterialButton) AppUtils.findChildViewById(view, 2131361954);
         if (btnSalvar != null) {
            id = 2131362059;
            EditText edtBio = (EditText) AppUtils.findChildViewById(view, 2131362059);
            if (edtBio != null) {
               id = 2131362063;
               EditText edtInstagram = (EditText) AppUtils.findChildViewById(view, 2131362063);
               if (edtInstagram != null) {
                  id = 2131362065;
                  EditText edtLocal = (EditText) AppUtils.findChildViewById(view, 2131362065);
                  if (edtLocal != null) {
                     id = 2131362066;
                     EditText edtNome = (EditText) AppUtils.findChildViewById(view, 2131362066);
                     if (edtNome != null) {
                        id = 2131362068;
                        EditText edtTelefone = (EditText) AppUtils.findChildViewById(view, 2131362068);
                        if (edtTelefone != null) {
                           id = 2131362070;
                           EditText edtWhatsapp = (EditText) AppUtils.findChildViewById(view, 2131362070);
                           if (edtWhatsapp != null) {
                              id = 2131362184;
                              ImageView imgFoto = (ImageView) AppUtils.findChildViewById(view, 2131362184);
                              if (imgFoto != null) {
                                 id = 2131362529;
                                 TextView txtAlterarFoto = (TextView) AppUtils.findChildViewById(view, 2131362529);
                                 if (txtAlterarFoto != null) {
                                    id = 2131362530;
                                    TextView txtExcluirConta = (TextView) AppUtils.findChildViewById(view, 2131362530);
                                    if (txtExcluirConta != null) {
                                       TextView txtPoliticaPrivacidade = (TextView) AppUtils.findChildViewById(view, 2131362543);
                                       if (txtPoliticaPrivacidade != null) {
                                          // The inflated root itself becomes the content view; the
                                          // cast throws ClassCastException if the layout's root is
                                          // not a ScrollView.
                                          ScrollView root = (ScrollView) view;
                                          // Filled field by field with the twelve views, all of
                                          // them already known to be non-null at this point.
                                          PerfilBinding binding = new PerfilBinding(0);
                                          binding.btnExcluirConta = btnExcluirConta;
                                          binding.btnSalvar = btnSalvar;
                                          binding.edtBio = edtBio;
                                          binding.edtInstagram = edtInstagram;
                                          binding.edtLocal = edtLocal;
                                          binding.edtNome = edtNome;
                                          binding.edtTelefone = edtTelefone;
                                          binding.edtWhatsapp = edtWhatsapp;
                                          binding.imgFoto = imgFoto;
                                          binding.txtAlterarFoto = txtAlterarFoto;
                                          binding.txtExcluirConta = txtExcluirConta;
                                          binding.txtPoliticaPrivacidade = txtPoliticaPrivacidade;
                                          this.binding = binding;
                                          // Content is set only after every lookup has succeeded,
                                          // so a layout missing a view never shows a partly wired
                                          // screen.
                                          setContentView(root);
                                          // usuarioPrefs must be assigned here, before the prefill
                                          // below, because every read of it throws while it is
                                          // null.
                                          repository = new FeedRepository(this);
                                          this.usuarioPrefs = new UsuarioPrefs(this);
                                          // getSupportActionBar returns null when the theme has no
                                          // action bar, so the title and the up arrow are each
                                          // applied only when one exists.
                                          ActionBar appBar = getSupportActionBar();
                                          if (appBar != null) {
                                             appBar.setTitle("Editar perfil");
                                          }
                                          appBar = getSupportActionBar();
                                          if (appBar != null) {
                                             // The up arrow shown here is handled by
                                             // onSupportNavigateUp, which acts like Back.
                                             appBar.setDisplayHomeAsUpEnabled(true);
                                          }

                                          // Each of the six text fields is filled the same way:
                                          // re-read binding and usuarioPrefs through their guards,
                                          // fetch the stored value, and use an empty string when
                                          // it is null. For example, a user with no saved phone
                                          // gets a blank edtTelefone.
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView nomeField = (EditText) binding.edtNome;
                                          UsuarioPrefs prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String nome = prefs.getNome();
                                          nomeField.setText(nome == null ? "" : nome);

                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView localField = (EditText) binding.edtLocal;
                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String local = prefs.getLocal();
                                          localField.setText(local == null ? "" : local);

                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView telefoneField = (EditText) binding.edtTelefone;
                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String telefone = prefs.getTelefone();
                                          telefoneField.setText(telefone == null ? "" : telefone);

                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView whatsappField = (EditText) binding.edtWhatsapp;
                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String whatsapp = prefs.getWhatsapp();
                                          whatsappField.setText(whatsapp == null ? "" : whatsapp);

                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView instagramField = (EditText) binding.edtInstagram;
                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String instagram = prefs.getInstagram();
                                          instagramField.setText(instagram == null ? "" : instagram);

                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          TextView bioField = (EditText) binding.edtBio;
                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          String bio = prefs.getBio();
                                          // The bio uses the same null-to-empty rule as the fields
                                          // above, written with the condition inverted.
                                          bioField.setText(bio != null ? bio : "");

                                          prefs = this.usuarioPrefs;
                                          if (prefs == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
                                             throw null;
                                          }
                                          // Without a saved URL, the photo view keeps the image
                                          // defined by the layout. With one, the photo is loaded
                                          // with AUTOMATIC disk caching and a circle crop, and a
                                          // later pick in onActivityResult replaces it in the same
                                          // view.
                                          String fotoPerfilUrl = prefs.getFotoPerfilUrl();
                                          if (fotoPerfilUrl != null) {
                                             RequestBuilder<?> request = Glide.with(this)
                                                   .load(fotoPerfilUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop();
                                             binding = this.binding;
                                             if (binding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                             }
                                             request.into((ImageView) binding.imgFoto);
                                          }

                                          // Launched in lifecycleScope, so the coroutine is
                                          // cancelled when the activity is destroyed. It is
                                          // scheduled at once under CoroutineStart.DEFAULT and
                                          // receives this activity.
                                          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                new ProfileActionsCoroutine(this, null, 0));
                                          // A single listener built with argument 2 is shared by
                                          // the photo and the change-photo text, so a tap on
                                          // either one takes the same path.
                                          PerfilClickListener onClickFoto = new PerfilClickListener(this, 2);
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((ImageView) binding.imgFoto).setOnClickListener(onClickFoto);
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((TextView) binding.txtAlterarFoto).setOnClickListener(onClickFoto);
                                          // Each remaining control gets its own listener, told
                                          // apart only by the second argument: 3 for the save
                                          // button, 4 for the privacy text, 1 for the
                                          // delete-account text and 0 for the delete-account
                                          // button.
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((MaterialButton) binding.btnSalvar).setOnClickListener(new PerfilClickListener(this, 3));
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((TextView) binding.txtPoliticaPrivacidade).setOnClickListener(new PerfilClickListener(this, 4));
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((TextView) binding.txtExcluirConta).setOnClickListener(new PerfilClickListener(this, 1));
                                          binding = this.binding;
                                          if (binding == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }
                                          ((MaterialButton) binding.btnExcluirConta).setOnClickListener(new PerfilClickListener(this, 0));
                                          // Normal exit. Every failed lookup skips past here to
                                          // the exception below.
                                          return;
                                       }
                                       id = 2131362543;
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
      // Reached only when some lookup returned null. getResourceName turns the recorded id into
      // its resource name for the message, and setContentView has not been called at this point.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final boolean onSupportNavigateUp() {
      // Up navigation reuses the Back behaviour; returning true tells AppCompat the event was
      // handled.
      onBackPressed();
      return true;
   }

   /**
    * Opens the account-deletion web page in any activity that accepts a VIEW intent for that
    * address.
    */
   public final void openDeleteAccountPage() {
      try {
         startActivity(new Intent("android.intent.action.VIEW",
               Uri.parse("https://app.example/excluir-conta.html")));
      } catch (Exception e) {
         // startActivity throws ActivityNotFoundException when no app can handle the intent; the
         // broad catch turns that, or any other failure, into a short toast (duration 0 is
         // Toast.LENGTH_SHORT) instead of a crash.
         Toast.makeText(this, "N\u00e3o foi poss\u00edvel abrir o link.", 0).show();
      }
   }
}
