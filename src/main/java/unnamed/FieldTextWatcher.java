/*
 * Formats the WhatsApp field as the user types. beforeTextChanged notes whether the edit removes
 * characters, and afterTextChanged then rewrites the whole text through mask unless the edit was a
 * deletion. Skipping deletions lets the user erase a dash or parenthesis without mask adding it
 * straight back.
 */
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
        // An edit that replaces count characters with fewer after characters is a deletion, so the
        // next afterTextChanged leaves the text as the user made it.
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
            // s.replace fires this watcher again while it runs; the flag makes that nested call
            // return at once instead of masking again.
            editing = true;
            s.replace(0, s.length(), masked);
            editing = false;
        }
    }

    /**
     * Keeps the first 11 digits and places them by count. For example, "91987654321" (11 digits,
     * split 7) gives "(91) 98765-4321", "9132345678" (10 digits, split 6) gives "(91) 3234-5678",
     * and "919" gives "(91) 9".
     */
    static String mask(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        int digitCount = digits.length();
        if (digitCount == 0) {
            return "";
        }
        if (digitCount <= 2) {
            return "(" + digits;
        }
        String area = "(" + digits.substring(0, 2) + ") ";
        int split = digitCount == 11 ? 7 : 6;
        if (digitCount <= split) {
            return area + digits.substring(2);
        }
        return area + digits.substring(2, split) + "-" + digits.substring(split);
    }
}
