/*
 * Wraps a platform fragment manager and looks fragments up by id, returning only this package's
 * Fragment type.
 */
package moai.fragment.app;

/**
 * Finds the fragments of a FragmentActivity.
 */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = manager.findFragmentById(id);
        // A fragment of another type gives null, just as a missing fragment does.
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
