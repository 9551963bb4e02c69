package core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The pay screens' wait dialog; cancelable tells whether back closes it.
 */
public class LoadingDialog extends ProgressDialog {
    public boolean cancelable = true;

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public void show() {
        setCancelable(cancelable);
        super.show();
    }
}
