/*
 * Shows another user's public profile, identified by the deviceId extra. onCreate inflates the
 * layout and collects the root ScrollView plus fifteen child views into a PerfilPublicoBinding. It
 * then titles the action bar from the nomeFallback extra, and either launches a lifecycle-scoped
 * coroutine with the deviceId or, when that id is null or empty, shows the error state straight
 * away. updateBlockButton shows isBlocked through the block button's label and tint, and
 * showLoadError hides the progress bar and reveals an error message. Both methods read binding, so
 * they must run after onCreate has assigned it.
 */
package com.example.guiasalvaterra.ui.feed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FeedRepository;
import unnamed.PerfilPublicoBinding;
import unnamed.PerfilPublicoCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PerfilPublicoActivity extends BaseActivity {
   /**
    * Null until onCreate assigns it; each read below checks it and throws an
    * uninitialized-property exception if it is still null.
    */
   public PerfilPublicoBinding binding;
   /**
    * Created in onCreate after setContentView, with this activity as the constructor argument.
    */
   public FeedRepository repository;
   /**
    * Starts false; updateBlockButton reads it to pick the button's label and tint.
    */
   public boolean isBlocked;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated without a parent; the root is attached by setContentView only after every child
      // view has been found.
      View view = getLayoutInflater().inflate(2131558443, null, false);
      // id is set before each lookup, so the exception at the end names the first view that came
      // back null.
      int id = 2131361906;
      MaterialButton btnBloquear = (MaterialButton) AppUtils.findChildViewById(view, 2131361906);
      if (btnBloquear != null) {
         id = 2131361921;
         MaterialButton btnDenunciar = (MaterialButton) AppUtils.findChildViewById(view, 2131361921);
         if (btnDenunciar != null) {
            id = 2131361935;
            MaterialButton btnInstagram = (MaterialButton) AppUtils.findChildViewById(view, 2131361935);
            if (btnInstagram != null) {
               id = 2131361963;
               MaterialButton btnTelefone = (MaterialButton) AppUtils.findChildViewById(view, 2131361963);
               if (btnTelefone != null) {
                  id = 2131361968;
                  MaterialButton btnWhatsapp = (MaterialButton) AppUtils.findChildViewById(view, 2131361968);
                  if (btnWhatsapp != null) {
                     id = 2131362001;
                     LinearLayout contentLayout = (LinearLayout) AppUtils.findChildViewById(view, 2131362001);
                     if (contentLayout != null) {
                        id = 2131362184;
                        ImageView imgFoto = (ImageView) AppUtils.findChildViewById(view, 2131362184);
                        if (imgFoto != null) {
                           id = 2131362356;
                           ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(view, 2131362356);
                           if (progressBar != null) {
                              id = 2131362519;
                              TextView txtBio = (TextView) AppUtils.findChildViewById(view, 2131362519);
                              if (txtBio != null) {
                                 id = 2131362528;
                                 TextView txtErro = (TextView) AppUtils.findChildViewById(view, 2131362528);
                                 if (txtErro != null) {
                                    id = 2131362533;
                                    TextView txtLocal = (TextView) AppUtils.findChildViewById(view, 2131362533);
                                    if (txtLocal != null) {
                                       id = 2131362534;
                                       TextView txtNome = (TextView) AppUtils.findChildViewById(view, 2131362534);
                                       if (txtNome != null) {
                                          id = 2131362567;
                                          TextView txtTotalComentarios = (TextView) AppUtils.findChildViewById(view, 2131362567);
                                          if (txtTotalComentarios != null) {
                                             id = 2131362568;
                                             TextView txtTotalCurtidas = (TextView) AppUtils.findChildViewById(view, 2131362568);
                                             if (txtTotalCurtidas != null) {
                                                id = 2131362569;
                                                TextView seventhText = (TextView) AppUtils.findChildViewById(view, 2131362569);
                                                if (seventhText != null) {
                                                   ScrollView root;
                                                   // The constructor takes the root followed by the
                                                   // fifteen views in lookup order; the cast throws
                                                   // ClassCastException if the layout's root is not a
                                                   // ScrollView.
                                                   this.binding = new PerfilPublicoBinding(root = (ScrollView) view, btnBloquear,
                                                         btnDenunciar, btnInstagram, btnTelefone, btnWhatsapp, contentLayout,
                                                         imgFoto, progressBar, txtBio, txtErro, txtLocal, txtNome,
                                                         txtTotalComentarios, txtTotalCurtidas, seventhText);
                                                   setContentView(root);
                                                   repository = new FeedRepository(this);
                                                   // getStringExtra returns null when the launching
                                                   // Intent lacks the key, so both values may be null
                                                   // here.
                                                   String deviceId = getIntent().getStringExtra("deviceId");
                                                   String nomeFallback = getIntent().getStringExtra("nomeFallback");
                                                   ActionBar appBar = getSupportActionBar();
                                                   if (appBar != null) {
                                                      // With no nomeFallback extra, the title is the
                                                      // literal "Perfil".
                                                      appBar.setTitle(nomeFallback == null ? "Perfil" : nomeFallback);
                                                   }
                                                   appBar = getSupportActionBar();
                                                   if (appBar != null) {
                                                      appBar.setDisplayHomeAsUpEnabled(true);
                                                   }
                                                   // Null and empty ids are handled alike. For example,
                                                   // deviceId "" has length 0, so no coroutine starts
                                                   // and showLoadError(null) shows the base message
                                                   // with no detail.
                                                   if (deviceId != null && deviceId.length() != 0) {
                                                      // Runs in lifecycleScope, so it is cancelled when
                                                      // the activity is destroyed; it receives the
                                                      // activity and the non-empty deviceId.
                                                      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                            new PerfilPublicoCoroutine(this, deviceId, null, 0));
                                                      return;
                                                   }
                                                   showLoadError(null);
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
                  }
               }
            }
         }
      }
      // Reached only when some lookup returned null; the message carries the resource name of the
      // recorded id.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final boolean onSupportNavigateUp() {
      // Up navigation reuses the Back behaviour; returning true marks the event as handled.
      onBackPressed();
      return true;
   }

   /**
    * Each call sets both the label and the tint from the current isBlocked, so calling it again
    * after the flag changes fully updates the button.
    */
   public final void updateBlockButton() {
      boolean blocked = this.isBlocked;
      PerfilPublicoBinding binding = this.binding;
      if (blocked) {
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
         binding.btnBloquear.setText("\u2705 Desbloquear usu\u00e1rio");
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
         // The tint is a packed ARGB int wrapped by ColorStateList.valueOf; the unblocked branch
         // below uses a different value.
         binding.btnBloquear.setBackgroundTintList(ColorStateList.valueOf(-13816508));
         return;
      }
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Unblocked state: block label with the second tint, reached whenever isBlocked is false,
      // including before anything sets it.
      binding.btnBloquear.setText("\ud83d\udeab Bloquear usu\u00e1rio");
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      binding.btnBloquear.setBackgroundTintList(ColorStateList.valueOf(-4179669));
   }

   /**
    * onCreate calls this with null when deviceId is missing; any other caller's message is
    * appended in parentheses, but only when it is not blank.
    */
   public final void showLoadError(String message) {
      PerfilPublicoBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // 8 is View.GONE, so the spinner is hidden and takes no space; the 0 at the end is
      // View.VISIBLE for the error text.
      binding.progressBar.setVisibility(8);
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // For message "timeout", the text is the base sentence, a newline, then "(timeout)". A null,
      // empty or whitespace-only message such as "  " makes isBlank true or skips it, leaving the
      // base sentence alone.
      binding.txtErro.setText(message != null && !StringsKt.isBlank(message)
            ? "N\u00e3o foi poss\u00edvel carregar este perfil.\n(" + message + ")"
            : "N\u00e3o foi poss\u00edvel carregar este perfil.");
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      binding.txtErro.setVisibility(0);
   }
}
