package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** View binding of a story viewer row (layout 2131558486): photo, time and name. */
public final class ViewerRowBinding {
    public LinearLayout root;
    public View photo;
    public View time;
    public View name;
}
