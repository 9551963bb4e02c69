// Stand-in for the host's side of the secret-post page screen (cooperation.qzone.webviewplugin.
// QzonePublishSecretShuoShuoH5PluginInterface): what the page's plug-in asks of the screen.
package cooperation.qzone.webviewplugin;

public interface QzonePublishSecretShuoShuoH5PluginInterface {
    void onRightButtonClick();

    void updateFeedsAndPopup();

    void editTitleButtons();

    void hideKeyBoard();

    void showCancelActionSheet();
}
