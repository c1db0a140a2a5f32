/*
 * Routes a home-screen button's tap to its destination, chosen by the kind number fixed when the
 * listener is built, and keeps no other state. Category lists go through openList and news
 * categories through openNews. Every other screen is started here with an explicit Intent,
 * followed by applyActivityTransition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.guiasalvaterra.CadastroAnuncioActivity;
import com.example.guiasalvaterra.DancaActivity;
import com.example.guiasalvaterra.HistoriaActivity;
import com.example.guiasalvaterra.LutaActivity;
import com.example.guiasalvaterra.MainActivity;
import com.example.guiasalvaterra.ui.feed.FeedActivity;

/**
 * The home menu by kind. Buttons: first 5 praias, second 4 hospedagem, third 9 turismo, fourth 2
 * saúde, fifth 3 História, sixth 7 notícias, seventh 10 Anuncie aqui, ninth 6 Dança, tenth 8 Luta,
 * eleventh 0 eventos, floating 1 comunidade (feed).
 */
public final class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * Selects the branch in onClick. Any value outside 0..10 reaches default and does nothing.
     */
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.openNews("eventos");
                return;
            case 1:
                // The branches that start a screen here call applyActivityTransition right after
                // startActivity. The openList and openNews branches make no such call in this
                // method.
                activity.startActivity(new Intent(activity, FeedActivity.class));
                activity.applyActivityTransition();
                return;
            case 2:
                activity.openList("saude");
                return;
            case 3:
                activity.startActivity(new Intent(activity, HistoriaActivity.class));
                activity.applyActivityTransition();
                return;
            case 4:
                activity.openList("hospedagem");
                return;
            case 5:
                activity.openList("praias");
                return;
            case 6:
                activity.startActivity(new Intent(activity, DancaActivity.class));
                activity.applyActivityTransition();
                return;
            case 7:
                activity.openNews("noticias");
                return;
            case 8:
                activity.startActivity(new Intent(activity, LutaActivity.class));
                activity.applyActivityTransition();
                return;
            case 9:
                activity.openList("turismo");
                return;
            case 10:
                activity.startActivity(new Intent(activity, CadastroAnuncioActivity.class));
                activity.applyActivityTransition();
                return;
            // A kind with no matching button, such as 11 or a negative value, returns without
            // acting.
            default:
                return;
        }
    }
}
