/*
 * Holds the new-post screen's views as fixed references set once in the constructor.
 * NovoPostClickListener reads audioButton and removeAudioButton through it to reset the music
 * choice.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * The new-post screen's views (layout 0x7f0d0028): photo/GIF, music, cancel, publish and
 * remove-music buttons, the text and the image preview.
 */
public final class NovoPostBinding {

    public final ScrollView root;
    public final MaterialButton imageButton;
    public final MaterialButton audioButton;
    public final MaterialButton cancelButton;
    public final MaterialButton publishButton;
    public final MaterialButton removeAudioButton;
    public final EditText textField;
    public final ImageView preview;

    /**
     * Arguments must follow the field order. Five of them are MaterialButtons, so swapping two
     * still compiles but wires the wrong button.
     */
    public NovoPostBinding(ScrollView root, MaterialButton imageButton, MaterialButton audioButton, MaterialButton cancelButton,
            MaterialButton publishButton, MaterialButton removeAudioButton, EditText textField, ImageView preview) {
        this.root = root;
        this.imageButton = imageButton;
        this.audioButton = audioButton;
        this.cancelButton = cancelButton;
        this.publishButton = publishButton;
        this.removeAudioButton = removeAudioButton;
        this.textField = textField;
        this.preview = preview;
    }
}
