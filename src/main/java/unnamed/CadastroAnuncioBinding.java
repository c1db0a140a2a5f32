/*
 * Holds the views of the "Anuncie aqui" form: a ScrollView root, two buttons, four text inputs and
 * a category field. Nothing is looked up here; each view is handed to the constructor and kept in
 * a final field.
 */
package unnamed;

import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of the "Anuncie aqui" form (layout 2131558428). */
public final class CadastroAnuncioBinding {
    public final ScrollView root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final TextInputEditText descriptionInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText nameInput;
    public final TextInputEditText whatsInput;
    /**
     * An AutoCompleteTextView, so the category is typed with suggestions from whatever adapter it
     * is given.
     */
    public final AutoCompleteTextView categoryInput;

    /**
     * Stores the given views as they are, without a null check. The text inputs come in the order
     * description, address, name, whats.
     */
    public CadastroAnuncioBinding(ScrollView root, MaterialButton firstButton, MaterialButton secondButton,
            TextInputEditText descriptionInput, TextInputEditText addressInput, TextInputEditText nameInput,
            TextInputEditText whatsInput, AutoCompleteTextView categoryInput) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.descriptionInput = descriptionInput;
        this.addressInput = addressInput;
        this.nameInput = nameInput;
        this.whatsInput = whatsInput;
        this.categoryInput = categoryInput;
    }
}
