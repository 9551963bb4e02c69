// Stand-in for the host's plug-in of the secret-post page (cooperation.qzone.webviewplugin.
// QZonePublishSecretShuoShuoH5Plugin): the title bar's clicks go to the open page as events, and the
// page's calls ("jsbridge://publishSecretShuoShuo/<method>") go to its screen.
package cooperation.qzone.webviewplugin;

import com.tencent.mobileqq.webview.swift.JsBridgeListener;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;

public class QZonePublishSecretShuoShuoH5Plugin extends WebViewPlugin {
    public static final String NAMESPACE = "publishSecretShuoShuo";

    private static QZonePublishSecretShuoShuoH5Plugin current;

    private final QzonePublishSecretShuoShuoH5PluginInterface screen;

    public QZonePublishSecretShuoShuoH5Plugin(QzonePublishSecretShuoShuoH5PluginInterface screen) {
        this.screen = screen;
        mPluginNameSpace = NAMESPACE;
    }

    @Override
    public void onCreate() {
        current = this;
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
    }

    public static void onRightButtonClick() {
        tellPage("rightButtonClick");
    }

    public static void onEditLeftButtonClick() {
        tellPage("editLeftButtonClick");
    }

    public static void onEditRightButtonClick() {
        tellPage("editRightButtonClick");
    }

    private static void tellPage(String event) {
        if (current != null) {
            current.dispatchJsEvent(event, null, null);
        }
    }

    @Override
    public boolean handleJsRequest(JsBridgeListener listener, String url, String pkgName, String method, String... args) {
        if (!NAMESPACE.equals(pkgName) || screen == null) {
            return false;
        }
        if ("updateFeeds".equals(method)) {
            screen.updateFeedsAndPopup();
        } else if ("editTitleButtons".equals(method)) {
            screen.editTitleButtons();
        } else if ("hideKeyboard".equals(method)) {
            screen.hideKeyBoard();
        } else if ("cancel".equals(method)) {
            screen.showCancelActionSheet();
        } else {
            return false;
        }
        return true;
    }
}
