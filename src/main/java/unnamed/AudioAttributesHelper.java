/*
 * Sets the allowed capture policy on an AudioAttributes builder through one static call.
 */
package unnamed;

import android.media.AudioAttributes;

abstract public class AudioAttributesHelper {

    static public void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
