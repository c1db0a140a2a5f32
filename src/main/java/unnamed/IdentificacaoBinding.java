/*
 * Inflates the identification dialog's layout and looks up its name and place fields, terms
 * checkbox, two link texts and confirm button a single time. The constructor is private, so
 * instances come only from inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guiasalvaterra.R;
import com.google.android.material.button.MaterialButton;

/** The identification dialog's views (layout dialog_identificacao): name, place, terms, links, confirm. */
public final class IdentificacaoBinding {
    public final LinearLayout root;
    public final EditText etNome;
    public final EditText etLocal;
    public final CheckBox checkBox;
    public final TextView tvOption1;
    public final TextView tvOption2;
    public final MaterialButton btnConfirm;

    private IdentificacaoBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so a missing view shows up only
        // when its field is used.
        this.etNome = root.findViewById(R.id.et_nome);
        this.etLocal = root.findViewById(R.id.et_local);
        this.checkBox = root.findViewById(R.id.cb_termos);
        this.tvOption1 = root.findViewById(R.id.tv_privacidade);
        this.tvOption2 = root.findViewById(R.id.tv_termos);
        this.btnConfirm = root.findViewById(R.id.btn_confirmar);
    }

    public static IdentificacaoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root
        // unattached; the cast requires that root to be a LinearLayout.
        return new IdentificacaoBinding((LinearLayout) inflater.inflate(R.layout.dialog_identificacao, null, false));
    }
}
