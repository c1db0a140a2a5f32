/*
 * Holds the own-profile screen's buttons, text fields, photo and text links. These are mutable
 * fields that start null and are assigned after construction.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** The own-profile screen's views (layout activity_perfil), filled in by PerfilActivity.onCreate. */
public final class PerfilBinding {
    public MaterialButton btnExcluirConta;
    public MaterialButton btnSalvar;
    public EditText edtBio;
    public EditText edtInstagram;
    public EditText edtLocal;
    public EditText edtNome;
    public EditText edtTelefone;
    public EditText edtWhatsapp;
    public ImageView imgFoto;
    public TextView txtAlterarFoto;
    public TextView txtExcluirConta;
    public TextView txtPoliticaPrivacidade;

    /**
     * The int argument is not read. The object starts with every view field null.
     */
    public PerfilBinding(int unused) {
    }
}
