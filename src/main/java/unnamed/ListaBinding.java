package unnamed;

import android.view.View;

/** View binding of the guide list screen (layout 2131558436). */
public final class ListaBinding {
    public View recyclerView;
    public View titleView;
}
