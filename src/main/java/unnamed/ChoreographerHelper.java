/*
 * Schedules a Runnable for the next display frame by wrapping it in a FrameCallbackAdapter.
 */
package unnamed;

import android.view.Choreographer;

abstract public class ChoreographerHelper {

    static public void postFrame(Runnable r) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(r));
    }
}
