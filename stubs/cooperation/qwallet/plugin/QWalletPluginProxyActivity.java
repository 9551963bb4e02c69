// Stand-in for the host's wallet proxy screen (cooperation.qwallet.plugin.QWalletPluginProxyActivity):
// the host screen that wallet views may sit in.
package cooperation.qwallet.plugin;

import android.app.Activity;

public class QWalletPluginProxyActivity extends Activity {
}
