/*
 * Lazily yields every descendant of a ViewGroup depth-first, each parent before its children, and
 * leaves out the root itself.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

object ViewTraversal {
    fun walkViews(root: ViewGroup): Sequence<View> = sequence {
        for (index in 0 until root.childCount) {
            val child = root.getChildAt(index)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(walkViews(child))
            }
        }
    }
}
