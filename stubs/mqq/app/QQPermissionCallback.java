// Stand-in for the host's QQPermissionCallback (mqq.app.QQPermissionCallback).
package mqq.app;

public interface QQPermissionCallback {
}
