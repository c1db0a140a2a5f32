/*
 * Builds the advertise-here form screen. It inflates the layout, looks up each required view in
 * turn and bundles them into a binding. It then sets up the action bar, the category dropdown, a
 * text watcher on the phone field and click listeners on the two send buttons, each of them handed
 * this activity. If the layout lacks any of the seven looked-up views, onCreate throws instead of
 * showing the screen. The up arrow leads to onBackPressed.
 */
package com.example.guiasalvaterra;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.CadastroAnuncioBinding;
import unnamed.FieldTextWatcher;

public final class CadastroAnuncioActivity extends BaseActivity {
    public CadastroAnuncioBinding binding;
    /**
     * Seven fixed category labels, which become the dropdown's choices in the order listed; the
     * constructor builds a fresh array for each instance.
     */
    public final String[] categories;

    public CadastroAnuncioActivity() {
        this.categories = new String[]{"Restaurante / Comida", "Hospedagem / Pousada", "Passeio / Turismo", "Comércio / Loja", "Serviços Gerais", "Transporte", "Outros"};
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Reuses the back-button behavior for the action bar's up arrow; returning true tells the
        // framework the navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CadastroAnuncioBinding novoPostBinding;
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, so the tree is attached to the window
        // only when setContentView is called below.
        View root = getLayoutInflater().inflate(R.layout.activity_cadastro_anuncio, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.cadastro_enviar_whats;
        // Each lookup sets missingId before it runs, so the throw at the end names the first
        // absent view. For example, if cadastro_nome is missing, control falls through with
        // missingId equal to R.id.cadastro_nome.
        MaterialButton firstButton = (MaterialButton) AppUtils.findChildViewById(root, R.id.cadastro_enviar_whats);
        if (firstButton != null) {
            missingId = R.id.cadastro_enviar_email;
            MaterialButton secondButton = (MaterialButton) AppUtils.findChildViewById(root, R.id.cadastro_enviar_email);
            if (secondButton != null) {
                missingId = R.id.cadastro_descricao;
                TextInputEditText descriptionInput = (TextInputEditText) AppUtils.findChildViewById(root, R.id.cadastro_descricao);
                if (descriptionInput != null) {
                    missingId = R.id.cadastro_endereco;
                    TextInputEditText addressInput = (TextInputEditText) AppUtils.findChildViewById(root, R.id.cadastro_endereco);
                    if (addressInput != null) {
                        missingId = R.id.cadastro_nome;
                        TextInputEditText nameInput = (TextInputEditText) AppUtils.findChildViewById(root, R.id.cadastro_nome);
                        if (nameInput != null) {
                            missingId = R.id.edtTelefone;
                            TextInputEditText whatsInput = (TextInputEditText) AppUtils.findChildViewById(root, R.id.edtTelefone);
                            if (whatsInput != null) {
                                missingId = R.id.cadastro_categoria;
                                AutoCompleteTextView categoryView = (AutoCompleteTextView) AppUtils.findChildViewById(root, R.id.cadastro_categoria);
                                if (categoryView != null) {
                                    // The cast assumes the layout's root element is a ScrollView;
                                    // any other root type fails here with a ClassCastException.
                                    ScrollView scrollView = (ScrollView) root;
                                    this.binding = new CadastroAnuncioBinding(scrollView, firstButton, secondButton, descriptionInput,
                                            addressInput, nameInput, whatsInput, categoryView);
                                    setContentView(scrollView);
                                    ActionBar actionBar = getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.setTitle("Anuncie Aqui");
                                    }
                                    actionBar = getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                    }
                                    // The adapter reads from the categories array, so the dropdown
                                    // entries follow its order.
                                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.categories);
                                    novoPostBinding = this.binding;
                                    // Each re-read of the field fails fast if the binding were
                                    // unset; on this path it was assigned just above, so every
                                    // such check passes.
                                    if (novoPostBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((AutoCompleteTextView) novoPostBinding.categoryInput).setAdapter(adapter);
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    TextInputEditText etWhats = (TextInputEditText) novoPostBinding.whatsInput;
                                    // A new watcher instance, given this activity, observes every
                                    // edit to the phone field.
                                    etWhats.addTextChangedListener(new FieldTextWatcher(this));
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) novoPostBinding.firstButton).setOnClickListener(new ButtonClickListener(this, 0));
                                    novoPostBinding = this.binding;
                                    if (novoPostBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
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
        // Reached only when some lookup returned null; getResourceName turns the recorded ID into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
