// Stand-in for the host's wallet progress dialog (cooperation.qwallet.plugin.QWalletPayProgressDialog):
// a spinning wheel with a message in a dialog.
package cooperation.qwallet.plugin;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QWalletPayProgressDialog extends Dialog {

    private final TextView message;

    public QWalletPayProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        content.addView(message);
        setContentView(content);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
