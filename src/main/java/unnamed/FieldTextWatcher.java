package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.guiasalvaterra.CadastroAnuncioActivity;

/** The WhatsApp field's mask: digits only, shown as (91) 98765-4321; erasing is left alone. */
public final class FieldTextWatcher implements TextWatcher {
    public final CadastroAnuncioActivity activity;
    private boolean editing;
    private boolean erasing;

    public FieldTextWatcher(CadastroAnuncioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        erasing = after < count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || erasing) {
            return;
        }
        String masked = mask(s.toString());
        if (!masked.equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), masked);
            editing = false;
        }
    }

    static String mask(String text) {
        String d = text.replaceAll("\\D", "");
        if (d.length() > 11) {
            d = d.substring(0, 11);
        }
        int n = d.length();
        if (n == 0) {
            return "";
        }
        if (n <= 2) {
            return "(" + d;
        }
        String area = "(" + d.substring(0, 2) + ") ";
        int split = n == 11 ? 7 : 6;
        if (n <= split) {
            return area + d.substring(2);
        }
        return area + d.substring(2, split) + "-" + d.substring(split);
    }
}
