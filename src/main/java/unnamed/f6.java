package unnamed;

import androidx.appcompat.app.ActionBar;

/** AppCompatActivity under its short name: k() is getSupportActionBar, u() is onSupportNavigateUp. */
public class f6 extends BaseActivity {

    public ActionBar k() {
        return getSupportActionBar();
    }

    public boolean u() {
        return super.onSupportNavigateUp();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        return u();
    }
}
