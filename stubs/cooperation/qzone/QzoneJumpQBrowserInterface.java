// Stand-in for the host's marker of feed screens that may hand a page on to the browser
// (cooperation.qzone.QzoneJumpQBrowserInterface): callers only implement it.
package cooperation.qzone;

public interface QzoneJumpQBrowserInterface {
}
