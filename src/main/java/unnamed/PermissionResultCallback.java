/*
 * Receives an activity-result callback and acts according to its kind. Only kind 8 does anything:
 * it logs the answer under the MainActivity tag.
 */
package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/** Small result callbacks by kind: kind 8 receives the notification-permission answer. */
public final class PermissionResultCallback implements ActivityResultCallback<Object> {

    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 8:
                Log.d("MainActivity", "Permissão de notificação concedida: " + result);
                // The answer is only logged, so a denial changes nothing else here. Any other kind
                // ignores its result.
                break;
            default:
                break;
        }
    }
}
