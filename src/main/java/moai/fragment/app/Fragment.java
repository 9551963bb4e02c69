package moai.fragment.app;

/**
 * The mail app's fragment.
 */
public class Fragment extends android.app.Fragment {
}
