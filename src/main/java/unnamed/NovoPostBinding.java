package unnamed;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guiasalvaterra.R;
import com.google.android.material.button.MaterialButton;

/** The identification form (nome, local, the terms box and its two links, confirm). */
public final class NovoPostBinding {

    public final LinearLayout root;
    public final MaterialButton btnConfirm;
    public final CheckBox checkBox;
    public final EditText etLocal;
    public final EditText etNome;
    public final TextView tvOption1;
    public final TextView tvOption2;

    private NovoPostBinding(LinearLayout root) {
        this.root = root;
        btnConfirm = root.findViewById(R.id.btnConfirmarIdentificacao);
        checkBox = root.findViewById(R.id.checkTermos);
        etLocal = root.findViewById(R.id.etLocalIdentificacao);
        etNome = root.findViewById(R.id.etNomeIdentificacao);
        tvOption1 = root.findViewById(R.id.tvTermos);
        tvOption2 = root.findViewById(R.id.tvPolitica);
    }

    public static NovoPostBinding inflate(LayoutInflater inflater) {
        return new NovoPostBinding((LinearLayout) inflater.inflate(R.layout.dialog_identificacao, null, false));
    }
}
