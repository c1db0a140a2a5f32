/*
 * Holds a guide list row's views: a card root with an image, a title, a subtitle and a details
 * button, each stored as passed.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of the guide list row (layout 2131558481). */
public final class ListaItemBinding {
    public final MaterialCardView root;
    public final MaterialButton detailsButton;
    public final ImageView image;
    public final TextView subtitle;
    public final TextView title;

    /**
     * subtitle and title are both TextViews, so swapping them in a call still compiles but shows
     * each text in the other's place.
     */
    public ListaItemBinding(MaterialCardView root, MaterialButton detailsButton, ImageView image, TextView subtitle, TextView title) {
        this.root = root;
        this.detailsButton = detailsButton;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }
}
