package unnamed;

import android.widget.CompoundButton;

/** Check-box listeners by kind: 1 enables the identification dialog's confirm button while the terms are accepted. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ((IdentificacaoBinding) target).btnConfirm.setEnabled(isChecked);
    }
}
