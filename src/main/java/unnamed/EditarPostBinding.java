package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * The post editor's views (layout 0x7f0d0020): change/remove photo, change/remove music, cancel
 * (btnSubmit), save (btnExtra), the text and the image preview.
 */
public final class EditarPostBinding {

    public final ScrollView root;
    public final MaterialButton btnChangePhoto;
    public final MaterialButton btnChangeMusic;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnRemovePhoto;
    public final MaterialButton btnRemoveMusic;
    public final MaterialButton btnExtra;
    public final EditText etText;
    public final ImageView imagePreview;

    public EditarPostBinding(ScrollView root, MaterialButton btnChangePhoto, MaterialButton btnChangeMusic,
            MaterialButton btnSubmit, MaterialButton btnRemovePhoto, MaterialButton btnRemoveMusic,
            MaterialButton btnExtra, EditText etText, ImageView imagePreview) {
        this.root = root;
        this.btnChangePhoto = btnChangePhoto;
        this.btnChangeMusic = btnChangeMusic;
        this.btnSubmit = btnSubmit;
        this.btnRemovePhoto = btnRemovePhoto;
        this.btnRemoveMusic = btnRemoveMusic;
        this.btnExtra = btnExtra;
        this.etText = etText;
        this.imagePreview = imagePreview;
    }
}
