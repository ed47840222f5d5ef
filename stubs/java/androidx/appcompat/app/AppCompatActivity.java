/*
 * Stand-in for AppCompat's AppCompatActivity (not served here): the platform action bar, or a
 * toolbar set as the action bar, seen through ActionBar.
 */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on every call, unlike AppCompat.
        return bar == null ? null : new ActionBar(bar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
