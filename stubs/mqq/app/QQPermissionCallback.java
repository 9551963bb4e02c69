// Stand-in for the host's permission answer (mqq.app.QQPermissionCallback): told whether the
// permissions asked for with a request code were all granted.
package mqq.app;

public interface QQPermissionCallback {
    void grant(int requestCode, String[] permissions, int[] grantResults);

    void deny(int requestCode, String[] permissions, int[] grantResults);
}
