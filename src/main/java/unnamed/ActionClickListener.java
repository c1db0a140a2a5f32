/*
 * Routes clicks from several screens through one listener, chosen by an int action code set at
 * construction. Codes 20 and 21 belong to the comments screen, 0 opens a chat link for an ad, 1
 * drives the rewarded-ad confirm dialog, 2 closes the reply strip of the feed comment sheet, and 3
 * asks for a report reason. Any other code forwards a story click. Each branch casts host and
 * extra to the types it needs, so a mismatched pair fails with ClassCastException only when the
 * view is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.guiasalvaterra.Anuncio;
import com.example.guiasalvaterra.DetalheActivity;
import com.example.guiasalvaterra.data.remote.StoryGroup;
import com.example.guiasalvaterra.ui.feed.ComentariosActivity;
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; host and extra must match the casts that branch makes.
     */
    public final int action;
    public final Object host;

    public final Object extra;

    public ActionClickListener(Object host, int action , Object extra) {
        this.action = action;
        this.host = host;
        this.extra = extra;
    }

    /** The comments screen's buttons: 0 cancels the reply, 1 sends (kinds 20 and 21 here). */
    public ActionClickListener(ComentariosActivity activity, int action) {
        // Action values other than 0 and 1 land outside 20 and 21; for example 2 gives 22, which
        // falls to the default branch and casts the activity to StoriesAdapter.
        this(activity, 20 + action, null);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 20: {
                ComentariosActivity comentarios = (ComentariosActivity) host;
                // Dropping parentComment makes the next send a plain comment rather than a reply,
                // and the reply strip is hidden to match.
                comentarios.parentComment = null;
                comentarios.binding.replyLayout.setVisibility(View.GONE);
                return;
            }
            case 21: {
                ComentariosActivity comentarios = (ComentariosActivity) host;
                // The identification comes first, as in the feed; nothing is sent until then.
                if (!comentarios.userPrefs.estaIdentificado()) {
                    CommentActionKt.showIdentificationDialog(comentarios);
                } else {
                    comentarios.sendComment();
                }
                return;
            }
            case 0:
                // Opens a WhatsApp chat with the advertiser
                AnuncioViewHolder viewHolder = (AnuncioViewHolder) host;
                Anuncio anuncio = (Anuncio) extra;
                Context context = viewHolder.itemView.getContext();
                // Only the message goes through Uri.encode, so its spaces and accents become
                // percent escapes; the phone number is put into the path as returned.
                Uri parse = Uri.parse("https://wa.me/" + anuncio.getTelefone() + "?text=" + Uri.encode("Olá! Vi seu anúncio no Guia Salvaterra e quero mais informações."));
                // If no installed app handles this VIEW intent, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;


            case 1:
                DetalheActivity detalheActivity = (DetalheActivity) host;
                AdConfirmDialog adConfirmDialog = (AdConfirmDialog) extra;
                // Until adShown is true, a click only requests a load and leaves the dialog open,
                // so the user has to press again.
                if (!detalheActivity.adShown) {
                    Toast.makeText(detalheActivity, "Carregando anúncio... aguarde.", Toast.LENGTH_SHORT).show();
                    detalheActivity.loadRewardedAd();
                } else {
                    adConfirmDialog.dismiss();

                    boolean adShown = detalheActivity.adShown;
                    // adShown is already true here, so this always reads detalheActivity.ad; the
                    // null check covers a set flag with no ad object.
                    StartAppAd startAppAd = !adShown ? null : detalheActivity.ad;
                    if (startAppAd != null) {
                        startAppAd.showAd(new AdShowCallback(24, detalheActivity));

                    } else {
                        Toast.makeText(detalheActivity, "Carregando anúncio... tente novamente.", Toast.LENGTH_SHORT).show();
                        detalheActivity.loadRewardedAd();

                    }
                }
                return;


            case 2:
                ValueHolder valueHolder = (ValueHolder) host;
                SheetComentariosBinding activityBinding = (SheetComentariosBinding) extra;
                // Same idea as case 20 for the feed sheet: clearing the shared holder drops the
                // reply target, and 8 is View.GONE.
                valueHolder.value = null;
                ((LinearLayout) activityBinding.container).setVisibility(8);
                return;


            case 3:
                // Asks for the reason before reporting the user
                PerfilPublicoActivity perfilPublicoActivity = (PerfilPublicoActivity) host;
                String targetDeviceId = (String) extra;
                String[] reasons = {"Conteúdo impróprio ou ofensivo", "Nudez ou conteúdo sexual", "Discurso de ódio ou preconceito", "Violência", "Assédio ou ameaças", "Spam ou golpe", "Outro motivo"};
                // The same array goes to setItems and to the listener, so the tapped index can be
                // mapped back to its text; Cancel has no listener and only closes the dialog.
                new AlertDialog.Builder(perfilPublicoActivity).setTitle("Denunciar usuário").setItems(reasons, new DialogClickListener(reasons, perfilPublicoActivity, targetDeviceId, 5)).setNegativeButton("Cancelar", null).show();
                return;


            default:
                StoriesAdapter storyAdapter = (StoriesAdapter) host;
                StoryGroup storyGroup = (StoryGroup) extra;
                ((Function1) storyAdapter.onStoryClick).invoke(storyGroup.getDeviceId());
                return;
        }
    }
}
