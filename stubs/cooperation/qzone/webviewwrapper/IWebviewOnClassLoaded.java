// Stand-in for the host's web view preload callback (cooperation.qzone.webviewwrapper.IWebviewOnClassLoaded):
// told when the web view's classes are loaded.
package cooperation.qzone.webviewwrapper;

public interface IWebviewOnClassLoaded {
    void onLoadClassFinish();
}
