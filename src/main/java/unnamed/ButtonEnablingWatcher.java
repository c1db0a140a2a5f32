package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Text watchers by kind: 0 enables the view only while the text, trimmed, is the word EXCLUIR. */
public final class ButtonEnablingWatcher implements TextWatcher {

    public final View view;
    public final int kind;

    public ButtonEnablingWatcher(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 0) {
            view.setEnabled("EXCLUIR".equals(s.toString().trim()));
        }
    }
}
