/*
 * Holds the auto-size settings of a TextView and normalises preset text sizes. sanitizePresetSizes
 * sorts its input and drops non-positive values and duplicates. It returns a trimmed copy only
 * when something was dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {
    public final Context context;

    public final TextView textView;

    public int autoSizeState = 0;

    /**
     * The size limits and the step start at -1, and the presets start as an empty array.
     */
    public float minTextSize = -1.0F;

    public float maxTextSize = -1.0F;

    public float granularity = -1.0F;

    public int[] presetSizes = new int[0];

    public boolean autoSizeEnabled = false;

    static {
        new RectF();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
    }

    public AutoSizeHelper(TextView textView) {
        this.textView = textView;
        Context applicationContext = textView.getContext();
        this.context = applicationContext;
        new AutoSizeConfig();
    }

    public final boolean isNotCompatWidget() {
        return !(this.textView instanceof CompatEditText);
    }

    public static int[] sanitizePresetSizes(int[] presetSizes) {
        int i = presetSizes.length;
        if (i != 0) {
            // The argument array is sorted in place, so callers see it reordered even when a new
            // array is returned.
            Arrays.sort(presetSizes);
            ArrayList arrayList = new ArrayList();
            for (int j = 0; j < i; j++) {
                int i2 = presetSizes[j];
                // binarySearch works here because values arrive in ascending order; {12, 0, 8, 12}
                // sorts to {0, 8, 12, 12} and keeps [8, 12].
                if (i2 > 0 && Collections.binarySearch(arrayList, Integer.valueOf(i2)) < 0) {
                    Integer value = Integer.valueOf(i2);
                    arrayList.add(value);
                }
            }
            // A new array is built only when entries were dropped; otherwise the sorted input
            // itself is returned.
            if (i != arrayList.size()) {
                int size = arrayList.size();
                presetSizes = new int[size];
                for (int previousIndex = 0; previousIndex < size; previousIndex = previousIndex + 1) {
                    presetSizes[previousIndex] = ((Integer) arrayList.get(previousIndex));
                }
                return presetSizes;
            }
        }
        return presetSizes;
    }
}
