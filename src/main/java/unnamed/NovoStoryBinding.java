/*
 * Holds the new-story screen's views in public mutable fields with no constructor. Every field
 * starts null and stays null until the screen assigns it. Both hour-named and second-named radio
 * buttons are held here, next to two RadioGroup fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.example.guiasalvaterra.ui.feed.AudioTrimView;
import com.google.android.material.button.MaterialButton;

/** The new-story screen's views (layout 0x7f0d0029), set one by one by the screen. */
public final class NovoStoryBinding {

    /**
     * Code that runs before the screen assigns this field, or any other field here, finds null.
     */
    public AudioTrimView audioTrimView;
    public MaterialButton pickImageButton;
    public MaterialButton musicButton;
    public MaterialButton pickVideoButton;
    public MaterialButton cancelButton;
    public MaterialButton previewButton;
    public MaterialButton submitButton;
    public TextView clearMediaText;
    public MaterialButton removeMusicButton;
    public LinearLayout audioTrimLayout;
    public LinearLayout imageDurationLayout;
    public ImageView imageView;
    public PlayerView playerView;
    public RadioButton story1hButton;
    public RadioButton story3hButton;
    public RadioButton radio15sButton;
    public RadioButton radio20sButton;
    public RadioButton story6hButton;
    public RadioButton story12hButton;
    public RadioButton radio30sButton;
    public RadioButton radio60sButton;
    public RadioGroup storyDurationGroup;
    public RadioGroup durationRadioGroup;
}
