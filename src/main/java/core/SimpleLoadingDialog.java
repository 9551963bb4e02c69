/*
 * A LoadingDialog built from a context alone, adding no behaviour of its own.
 */
package core;

import android.content.Context;

/**
 * A wait dialog without text.
 */
public class SimpleLoadingDialog extends LoadingDialog {
    public SimpleLoadingDialog(Context context) {
        super(context);
    }
}
