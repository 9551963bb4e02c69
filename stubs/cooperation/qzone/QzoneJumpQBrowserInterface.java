// Stand-in for the host's QzoneJumpQBrowserInterface (cooperation.qzone.QzoneJumpQBrowserInterface).
package cooperation.qzone;

public interface QzoneJumpQBrowserInterface {
}
