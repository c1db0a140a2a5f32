package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

/** Result contracts by kind: 1 asks for one runtime permission (its answer is a Boolean). */
public final class ResultContract extends ActivityResultContract<Object, Object> {

    public final int kind;
    private final ActivityResultContracts.RequestPermission requestPermission = new ActivityResultContracts.RequestPermission();

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return requestPermission.createIntent(context, (String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return requestPermission.parseResult(resultCode, intent);
    }

    /** Hands the request to Android; the answer comes back through the activity's result methods. */
    public void launch(ComponentActivity activity, int requestCode, Object input) {
        if (kind == 1) {
            ActivityCompat.requestPermissions(activity, new String[]{(String) input}, requestCode);
        } else {
            activity.startActivityForResult(createIntent(activity, input), requestCode);
        }
    }

    @Override
    public String toString() {
        return "ResultContract(" + kind + ")";
    }
}
