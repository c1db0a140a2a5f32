/*
 * One click listener serves several screens, and the integer kind picks the branch that runs. The
 * untyped holder, payload and owner slots mean different things in each branch, which casts them.
 * Kind 0 reports an ad to the adapter callback and opens its link. Kinds 1 and 3 toggle video
 * sound: before unmuting a holder they mute the adapter's currentHolder. Kind 2 checks the
 * identification dialog, saves name, local and consent time to prefs, then starts a welcome
 * coroutine. Kind 4 pauses or resumes post audio, and any other kind asks to confirm a block or an
 * unblock.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.guiasalvaterra.data.local.PostEntity;
import com.example.guiasalvaterra.data.local.UsuarioPrefs;
import com.example.guiasalvaterra.data.remote.AnuncioVideo;
import com.example.guiasalvaterra.ui.feed.FeedActivity;
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClickHandler implements View.OnClickListener {

	/**
	 * Values other than 0 to 4 fall through to the default block/unblock branch.
	 */
	public final int kind;
	public final Object holder;
	public final Object payload;
	public final Object owner;


	/**
	 * Builds a kind 1 listener: owner is the ad view holder, holder is the adapter and payload is
	 * the item binding, matching the casts in case 1.
	 */
	public ClickHandler(AnuncioViewHolder owner, AnuncioVideoAdapter holder, VideoItemBinding payload) {
		this.kind = 1;
		this.owner = owner;
		this.holder = holder;
		this.payload = payload;
	}

	/**
	 * The caller must pass objects whose types match the casts for the chosen kind, or onClick
	 * throws ClassCastException.
	 */
	public ClickHandler(Object holder, Object payload, Object owner, int kind) {
		this.kind = kind;
		this.holder = holder;
		this.payload = payload;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view){
		switch (this.kind) {
			case 0:
				final AnuncioViewHolder anuncioViewHolder = (AnuncioViewHolder) this.owner;
				final AnuncioVideo anuncioVideo = (AnuncioVideo) this.payload;
				final AnuncioVideoAdapter anuncioVideoAdapter = (AnuncioVideoAdapter) this.holder;
				// The adapter callback runs before the link is opened, so it fires even when
				// opening fails.
				anuncioVideoAdapter.onItemAction.invoke(anuncioVideo);
				try {
					final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(anuncioVideo.getLink()));
					anuncioViewHolder.view.getContext().startActivity(intent);
					return;
				} catch (Exception exception) {
					Log.w("AnuncioVideoAdapter", "N\u00e3o foi poss\u00edvel abrir o link do an\u00fancio: " + exception.getMessage());
					return;
				}
			case 1:
				// Toggles sound on this ad video, muting any other one that was playing with sound
				final AnuncioViewHolder adHolder = (AnuncioViewHolder) this.owner;
				final AnuncioVideoAdapter adapter = (AnuncioVideoAdapter) this.holder;
				final VideoItemBinding binding = (VideoItemBinding) this.payload;

				// Tapping the holder that already has sound mutes it, shows its hint again and
				// clears the adapter's current holder.
				if (adHolder.soundOn) {
					adHolder.soundOn = false;
					// Volume is set only when a player exists; the flag and the hint change either
					// way.
					if (adHolder.player != null) {
						adHolder.player.setVolume(0.0f);
					}
					((TextView) adHolder.binding.soundHint).setVisibility(View.VISIBLE);
					adapter.currentHolder = null;
				} else {
					AnuncioViewHolder current = adapter.currentHolder;
					// A different holder with sound is muted first; if the current holder is this
					// one, only the code below runs.
					if (current != null && current != adHolder) {
						current.soundOn = false;
						if (current.player != null) {
							current.player.setVolume(0.0f);
						}
						((TextView) current.binding.soundHint).setVisibility(View.VISIBLE);
					}

					adHolder.soundOn = true;
					if (adHolder.player != null) {
						adHolder.player.setVolume(1.0f);
					}
					((TextView) binding.soundHint).setVisibility(View.GONE);
					adapter.currentHolder = adHolder;
				}
				break;
			case 2:
				IdentificacaoBinding identificacaoBinding = (IdentificacaoBinding) this.holder;
				FeedActivity feedActivity = (FeedActivity) this.payload;
				Dialog dialog = (Dialog) this.owner;
				// Both fields are trimmed, so input made only of spaces counts as empty.
				String nome = StringsKt.trim(((EditText) identificacaoBinding.etNome).getText().toString()).toString();
				String local = StringsKt.trim(((EditText) identificacaoBinding.etLocal).getText().toString()).toString();
				// Empty fields are checked before the terms checkbox, and each failure shows a
				// short toast and leaves the dialog open.
				if (nome.length() == 0 || local.length() == 0) {
					Toast.makeText(feedActivity, "Preencha nome e local", 0).show();
				} else if (!((CheckBox) identificacaoBinding.checkBox).isChecked()) {
					Toast.makeText(feedActivity, "É preciso aceitar os Termos de Responsabilidade e a Política de Privacidade", 0).show();
				} else {
					// If usuarioPrefs was never set, the first check throws before any value is
					// saved.
					UsuarioPrefs prefs = feedActivity.usuarioPrefs;
					if (prefs == null) {
						Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
						throw null;
					}
					prefs.setNome(nome);
					prefs = feedActivity.usuarioPrefs;
					if (prefs == null) {
						Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
						throw null;
					}
					prefs.setLocal(local);
					prefs = feedActivity.usuarioPrefs;
					if (prefs == null) {
						Intrinsics.throwUninitializedPropertyAccessException("usuarioPrefs");
						throw null;
					}
					// Consent time is stored as epoch milliseconds at the moment of confirmation.
					prefs.setTermosAceitosEm(System.currentTimeMillis());
					dialog.dismiss();
					Toast.makeText(feedActivity, "Bem-vindo, " + nome + "!", 0).show();
					// The coroutine runs in the activity's lifecycle scope, so it is cancelled
					// when the activity is destroyed; it gets the trimmed name and local.
					BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WelcomeCoroutine(feedActivity, nome, local, null, 7));
				}
				break;
			case 3:
				// Toggles sound on this feed video, muting any other one that was playing with sound
				FeedViewHolder feedViewHolder = (FeedViewHolder) this.holder;
				// The hint taken from the payload binding belongs to this holder, while other
				// holders' hints are reached through their own binding.
				View videoHint = ((FeedItemBinding) this.payload).tvVideoHint;
				FeedAdapter feedAdapter = (FeedAdapter) this.owner;

				if (feedViewHolder.soundOn) {
					feedViewHolder.soundOn = false;
					if (feedViewHolder.player != null) {
						feedViewHolder.player.setVolume(0.0f);
					}
					videoHint.setVisibility(View.VISIBLE);
					feedAdapter.currentHolder = null;
				} else {
					FeedViewHolder current = feedAdapter.currentHolder;
					if (current != null && current != feedViewHolder) {
						current.soundOn = false;
						if (current.player != null) {
							current.player.setVolume(0.0f);
						}
						current.binding.tvVideoHint.setVisibility(View.VISIBLE);
					}

					feedViewHolder.soundOn = true;
					if (feedViewHolder.player != null) {
						feedViewHolder.player.setVolume(1.0f);
					}
					videoHint.setVisibility(View.GONE);
					feedAdapter.currentHolder = feedViewHolder;
				}
				break;
			case 4:
				FeedAdapter audioAdapter = (FeedAdapter) this.holder;
				final FeedItemBinding itemBinding = (FeedItemBinding) this.payload;
				PostEntity postEntity = (PostEntity) this.owner;
				Context context = itemBinding.root.getContext();

				// Same post: pause or resume its audio; otherwise start the new post's audio
				if (Intrinsics.areEqual(postEntity.getId(), audioAdapter.currentPostId)) {
					try {
						// A playing player is paused; otherwise start is called. Any exception
						// from the player is swallowed.
						if (audioAdapter.player != null && audioAdapter.player.isPlaying()) {
							MediaPlayer player = audioAdapter.player;
							if (player != null) {
								player.pause();
							}
						} else {
							MediaPlayer player = audioAdapter.player;
							if (player != null) {
								player.start();
							}
						}
					} catch (Exception e) {
					}

					// The adapter refreshes this post whether or not the toggle succeeded.
					audioAdapter.refreshPostAudio(postEntity.getId());
				} else {
					audioAdapter.playAudio(context, postEntity);
				}
				break;
			default:
				final PerfilPublicoActivity perfilActivity = (PerfilPublicoActivity) this.holder;
				final String targetId = (String) this.payload;
				final String targetName = (String) this.owner;

				// Nothing changes until the positive button is pressed. The listener gets 1 on the
				// unblock path and 0 on the block path, and Cancel only closes the dialog.
				if (perfilActivity.isBlocked) {
					new AlertDialog.Builder(perfilActivity).setTitle("Desbloquear " + targetName + "?").setMessage("Vocês voltam a ver o conteúdo um do outro no feed.").setPositiveButton("Desbloquear", new BlockConfirmListener(perfilActivity, targetId, 1)).setNegativeButton("Cancelar", null).show();
				} else {
					new AlertDialog.Builder(perfilActivity).setTitle("Bloquear " + targetName + "?").setMessage("Você não vai mais ver posts, comentários e stories dessa pessoa — e ela também não vai mais ver os seus. Você pode desbloquear quando quiser.").setPositiveButton("Bloquear", new BlockConfirmListener(perfilActivity, targetId, 0)).setNegativeButton("Cancelar", null).show();
				}
				break;
		}
	}
}
