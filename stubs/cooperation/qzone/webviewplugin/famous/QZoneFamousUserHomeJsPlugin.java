// Stand-in for the host's page plug-in of famous spaces (cooperation.qzone.webviewplugin.famous.
// QZoneFamousUserHomeJsPlugin): the famous space screens only mark themselves with its interface.
package cooperation.qzone.webviewplugin.famous;

import com.tencent.mobileqq.webview.swift.WebViewPlugin;

public class QZoneFamousUserHomeJsPlugin extends WebViewPlugin {
    // A famous space screen.
    public interface FamousSpaceActivityInterface {
    }
}
