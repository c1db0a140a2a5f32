package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * The new-post screen's views (layout 0x7f0d0028): photo/GIF, music, cancel, publish and
 * remove-music buttons, the text and the image preview.
 */
public final class WelcomeFormBinding {

    public final ScrollView root;
    public final MaterialButton first;
    public final MaterialButton second;
    public final MaterialButton third;
    public final MaterialButton fourth;
    public final MaterialButton fifth;
    public final EditText sixth;
    public final ImageView seventh;

    public WelcomeFormBinding(ScrollView root, MaterialButton first, MaterialButton second, MaterialButton third,
            MaterialButton fourth, MaterialButton fifth, EditText sixth, ImageView seventh) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
