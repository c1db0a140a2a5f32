/*
 * Routes results into its own ResultRegistry. Permission and activity results go to the registry
 * first and reach the default handling only when the registry does not claim the request code. The
 * registry's state is saved and restored with the activity's.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's screen base (AppCompat). Keeps the activity-result registry that MainActivity drives by
 * hand: registrations made in a constructor, launches through the registry, answers delivered back
 * from onRequestPermissionsResult / onActivityResult, and the registry's state saved with the
 * activity's.
 */
public class BaseActivity extends AppCompatActivity {

    public final ResultRegistry activityResultRegistry = new ResultRegistry(this);
    public final AtomicInteger requestCodeCounter = new AtomicInteger();

    public BaseActivity() {
        // Registered in the constructor, so the provider is in place before any state save.
        getSavedStateRegistry().registerSavedStateProvider(ResultRegistry.STATE_KEY, new ActivityResultStateSaver(this));
        addOnContextAvailableListener(context -> {
            // Context-available listeners run in onCreate after saved state is restored, so the
            // key can be consumed here; it is null on a first start.
            Bundle restored = getSavedStateRegistry().consumeRestoredStateForKey(ResultRegistry.STATE_KEY);
            if (restored != null) {
                activityResultRegistry.restoreState(restored);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission answer is packed with the extras RequestMultiplePermissions reads, always
        // as RESULT_OK, so a permission launcher gets its permission-to-grant map.
        Intent data = new Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
