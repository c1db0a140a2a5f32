/*
 * Records a view, wrapped in a ViewWrapper, together with its class name and a listener.
 */
package unnamed;

import android.view.View;

public final class ViewDescriptor {
    public final ViewListener listener;
    public final String viewClassName;
    public final ViewWrapper viewHolder;

    public ViewDescriptor(View view, ViewListener viewListener) {
        this.viewHolder = new ViewWrapper(view);
        // getCanonicalName returns null for anonymous and local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.listener = viewListener;
    }
}
