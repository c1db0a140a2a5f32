package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guiasalvaterra.CadastroAnuncioActivity;

/**
 * Button listeners chosen by the screen and a kind. "Anuncie aqui" (CadastroAnuncioActivity): both
 * kinds check the form, then hand the request to the user's own app, 0 as a WhatsApp message and 1 as
 * an e-mail, for the user to send to the guide (the app holds no address of its own for it).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ButtonClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof CadastroAnuncioActivity) {
            CadastroAnuncioActivity cadastro = (CadastroAnuncioActivity) activity;
            String message = adRequest(cadastro.binding);
            if (message == null) {
                Toast.makeText(cadastro, "Preencha os campos obrigatórios.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            switch (kind) {
                case 0:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(message)));
                    break;
                case 1:
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .putExtra(Intent.EXTRA_SUBJECT, "Anuncie aqui - Guia Salvaterra")
                            .putExtra(Intent.EXTRA_TEXT, message);
                    break;
                default:
                    return;
            }
            try {
                cadastro.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(cadastro, "Nenhum aplicativo encontrado para enviar.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The request's text, or null (with the empty required fields marked) when one is missing. */
    static String adRequest(CadastroAnuncioBinding form) {
        String name = required(form.nameInput);
        String category = required(form.categoryInput);
        String whats = required(form.whatsInput);
        String description = required(form.descriptionInput);
        if (name == null || category == null || whats == null || description == null) {
            return null;
        }
        String address = String.valueOf(form.addressInput.getText()).trim();
        return "Olá! Quero anunciar no Guia Salvaterra.\n\n"
                + "Nome: " + name + "\n"
                + "Categoria: " + category + "\n"
                + "WhatsApp: " + whats + "\n"
                + (address.isEmpty() ? "" : "Endereço: " + address + "\n")
                + "Descrição: " + description;
    }

    private static String required(TextView field) {
        String text = String.valueOf(field.getText()).trim();
        field.setError(text.isEmpty() ? "Campo obrigatório" : null);
        return text.isEmpty() ? null : text;
    }
}
