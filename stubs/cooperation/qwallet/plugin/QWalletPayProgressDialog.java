// Stand-in for the host's wallet progress dialog (cooperation.qwallet.plugin.QWalletPayProgressDialog):
// a spinning wheel in a dialog.
package cooperation.qwallet.plugin;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class QWalletPayProgressDialog extends Dialog {

    public QWalletPayProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
