/*
 * Keeps the post editor's views as final fields, assigned once in the constructor in parameter
 * order; EditarPostClickListener reaches them through activity.binding.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * The post editor's views (layout 0x7f0d0020): change/remove photo, change/remove music, cancel,
 * save, the text and the image preview.
 */
public final class EditarPostBinding {

    public final ScrollView root;
    public final MaterialButton btnChangePhoto;
    public final MaterialButton btnChangeMusic;
    public final MaterialButton btnCancel;
    /**
     * The remove buttons are hidden by EditarPostClickListener once their media is cleared.
     */
    public final MaterialButton btnRemovePhoto;
    public final MaterialButton btnRemoveMusic;
    public final MaterialButton btnSave;
    /**
     * The post text, trimmed when save is pressed.
     */
    public final EditText etText;
    /**
     * Preview of the chosen image, also hidden on removal.
     */
    public final ImageView imagePreview;

    public EditarPostBinding(ScrollView root, MaterialButton btnChangePhoto, MaterialButton btnChangeMusic,
            MaterialButton btnCancel, MaterialButton btnRemovePhoto, MaterialButton btnRemoveMusic,
            MaterialButton btnSave, EditText etText, ImageView imagePreview) {
        this.root = root;
        this.btnChangePhoto = btnChangePhoto;
        this.btnChangeMusic = btnChangeMusic;
        this.btnCancel = btnCancel;
        this.btnRemovePhoto = btnRemovePhoto;
        this.btnRemoveMusic = btnRemoveMusic;
        this.btnSave = btnSave;
        this.etText = etText;
        this.imagePreview = imagePreview;
    }
}
