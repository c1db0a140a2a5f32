/*
 * Inflates the home screen's layout and fills each field by a findViewById lookup on the inflated
 * root. The fields cover the background image, the content area, the announcement title, text and
 * image, the numbered buttons and a floating button. The fields are public and not final, so any
 * holder can reassign them after inflate returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guiasalvaterra.R;

/** The home screen's views (layout activity_main). */
public final class MainBinding {

    public FrameLayout root;
    public ImageView backgroundImage;
    public View contentLayout;
    public TextView adTitle;
    public TextView adText;
    public ImageView adImage;
    public View firstButton;
    public View secondButton;
    public View thirdButton;
    public View fourthButton;
    public View fifthButton;
    public View sixthButton;
    public View seventhButton;
    public View ninthButton;
    public View tenthButton;
    public View eleventhButton;
    public View floatingButton;

    public static MainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's root itself, not
        // attached to any parent.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        MainBinding binding = new MainBinding();
        // The cast requires the layout's root element to be a FrameLayout; any other root type
        // throws a ClassCastException.
        binding.root = (FrameLayout) view;
        // Each lookup returns null for an id that is not in the inflated tree, so a missing view
        // fails only when its field is first used.
        binding.backgroundImage = view.findViewById(R.id.backgroundImage);
        binding.contentLayout = view.findViewById(R.id.contentLayout);
        binding.adTitle = view.findViewById(R.id.adTitle);
        binding.adText = view.findViewById(R.id.adText);
        binding.adImage = view.findViewById(R.id.adImage);
        binding.firstButton = view.findViewById(R.id.firstButton);
        binding.secondButton = view.findViewById(R.id.secondButton);
        binding.thirdButton = view.findViewById(R.id.thirdButton);
        binding.fourthButton = view.findViewById(R.id.fourthButton);
        binding.fifthButton = view.findViewById(R.id.fifthButton);
        binding.sixthButton = view.findViewById(R.id.sixthButton);
        binding.seventhButton = view.findViewById(R.id.seventhButton);
        binding.ninthButton = view.findViewById(R.id.ninthButton);
        binding.tenthButton = view.findViewById(R.id.tenthButton);
        binding.eleventhButton = view.findViewById(R.id.eleventhButton);
        binding.floatingButton = view.findViewById(R.id.floatingButton);
        return binding;
    }
}
