/*
 * Keeps a tab flag for subclasses to set and read, and reports its own runtime class, a subclass
 * when one runs, as the current screen's class.
 */
package com.syteria.common.activities.base;

/**
 * Base of the screens that pick and send photos. Such a screen may run as a tab of another screen
 * ({@link #isTab}); then its content hangs in that screen's window.
 */
public class PhotoActivity extends QZoneTitleBarActivity {
    protected boolean isTab;

    /** The class of the screen the user sees: this one. */
    public Class<?> getCurrentActivityClass() {
        return getClass();
    }
}
