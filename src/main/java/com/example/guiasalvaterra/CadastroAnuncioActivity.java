package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ButtonClickListener;
import unnamed.CadastroAnuncioBinding;
import unnamed.FieldTextWatcher;
import unnamed.f6;
import unnamed.fw1;
import unnamed.md0;
import unnamed.ym0;

public final class CadastroAnuncioActivity extends f6 {
    public static final int COMPANION;
    public CadastroAnuncioBinding binding;
    public final String[] categories;

    static {
        COMPANION = 0;
    }

    public CadastroAnuncioActivity() {
        this.categories = new String[]{"Restaurante / Comida", "Hospedagem / Pousada", "Passeio / Turismo", "Comércio / Loja", "Serviços Gerais", "Transporte", "Outros"};
    }

    @Override
    public final boolean u() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CadastroAnuncioBinding novoPostBinding;
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(2131558428, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = 2131361924;
        MaterialButton firstButton = (MaterialButton) fw1.k(root, 2131361924);
        if (firstButton != null) {
            missingId = 2131361966;
            MaterialButton secondButton = (MaterialButton) fw1.k(root, 2131361966);
            if (secondButton != null) {
                missingId = 2131362062;
                TextInputEditText firstInput = (TextInputEditText) fw1.k(root, 2131362062);
                if (firstInput != null) {
                    missingId = 2131362064;
                    TextInputEditText secondInput = (TextInputEditText) fw1.k(root, 2131362064);
                    if (secondInput != null) {
                        missingId = 2131362067;
                        TextInputEditText thirdInput = (TextInputEditText) fw1.k(root, 2131362067);
                        if (thirdInput != null) {
                            missingId = 2131362068;
                            TextInputEditText fourthInput = (TextInputEditText) fw1.k(root, 2131362068);
                            if (fourthInput != null) {
                                missingId = 2131362438;
                                AutoCompleteTextView categoryView = (AutoCompleteTextView) fw1.k(root, 2131362438);
                                if (categoryView != null) {
                                    ScrollView scrollView = (ScrollView) root;
                                    this.binding = new CadastroAnuncioBinding(scrollView, firstButton, secondButton, firstInput,
                                            secondInput, thirdInput, fourthInput, categoryView);
                                    setContentView(scrollView);
                                    ActionBar actionBar = k();
                                    if (actionBar != null) {
                                        actionBar.setTitle("Anuncie Aqui");
                                    }
                                    actionBar = k();
                                    if (actionBar != null) {
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.categories);
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        ym0.W("binding");
                                        throw null;
                                    }
                                    ((AutoCompleteTextView) novoPostBinding.categoryInput).setAdapter(adapter);
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        ym0.W("binding");
                                        throw null;
                                    }
                                    TextInputEditText etWhats = (TextInputEditText) novoPostBinding.whatsInput;
                                    etWhats.addTextChangedListener(new FieldTextWatcher(this));
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        ym0.W("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) novoPostBinding.firstButton).setOnClickListener(new ButtonClickListener(this, 0));
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        ym0.W("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) novoPostBinding.secondButton).setOnClickListener(new ButtonClickListener(this, 1));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        md0.q("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
