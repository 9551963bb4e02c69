/*
 * Each call wraps the platform fragment manager in a new FragmentManager; none is kept.
 */
package moai.fragment.app;

import android.app.Activity;

/**
 * A screen that holds the mail app's fragments.
 */
public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
