/*
 * Holds the public-profile screen's views, each fixed when the binding is built. All views but the
 * message button arrive through the constructor. The message button is looked up from the root
 * during construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.guiasalvaterra.R;
import com.google.android.material.button.MaterialButton;

/**
 * The public-profile screen's views (layout activity_perfil_publico), in the order of its ids. The
 * message button, which the layout keeps hidden, is looked up here.
 */
public final class PerfilPublicoBinding {
    public final ScrollView root;
    public final MaterialButton btnBloquear;
    public final MaterialButton btnDenunciar;
    public final MaterialButton instagram;
    public final MaterialButton telefone;
    public final MaterialButton whatsapp;
    public final LinearLayout content;
    public final ImageView foto;
    public final ProgressBar progressBar;
    public final TextView bio;
    public final TextView txtErro;
    public final TextView local;
    public final TextView nome;
    public final TextView totalComentarios;
    public final TextView totalCurtidas;
    public final TextView totalPosts;
    /**
     * Not a constructor argument; it is filled by findViewById on root. If the layout holds no
     * view with that id it is null, so code that uses it must check.
     */
    public final MaterialButton botaoMensagem;

    /**
     * Takes sixteen arguments in field order. Several share a type (five MaterialButtons, seven
     * TextViews), so a swap still compiles and wires the wrong view.
     */
    public PerfilPublicoBinding(ScrollView root, MaterialButton btnBloquear, MaterialButton btnDenunciar,
            MaterialButton instagram, MaterialButton telefone, MaterialButton whatsapp, LinearLayout content,
            ImageView foto, ProgressBar progressBar, TextView bio, TextView txtErro, TextView local, TextView nome,
            TextView totalComentarios, TextView totalCurtidas, TextView totalPosts) {
        this.root = root;
        this.btnBloquear = btnBloquear;
        this.btnDenunciar = btnDenunciar;
        this.instagram = instagram;
        this.telefone = telefone;
        this.whatsapp = whatsapp;
        this.content = content;
        this.foto = foto;
        this.progressBar = progressBar;
        this.bio = bio;
        this.txtErro = txtErro;
        this.local = local;
        this.nome = nome;
        this.totalComentarios = totalComentarios;
        this.totalCurtidas = totalCurtidas;
        this.totalPosts = totalPosts;
        // The lookup searches the tree under root, the ScrollView passed as the first argument.
        // root must therefore already hold the inflated layout when this constructor runs.
        this.botaoMensagem = root.findViewById(R.id.btnMensagem);
    }
}
