// Stand-in for the host's activity base (mqq.app.BaseActivity): binds the screen to the
// account runtime and tells it when the account changes; a permission answer goes to the
// request's callback, else to the screen's method annotated for the request code.
package mqq.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    private AppRuntime runtime;
    private final Map<Integer, QQPermissionCallback> permissionCallbacks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        runtime = ((MobileQQ) getApplication()).waitAppRuntime(this);
        AppRuntime.activities.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppRuntime.activities.remove(this);
        super.onDestroy();
    }

    public AppRuntime getAppRuntime() {
        return runtime;
    }

    protected void onAccountChanged() {
        runtime = ((MobileQQ) getApplication()).waitAppRuntime(this);
    }

    public void requestPermissions(QQPermissionCallback callback, int requestCode, String... permissions) {
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    /** A request without a callback: the answer goes to the screen's onRequestPermissionsResult. */
    public void requestPermissions(Object target, int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatchPermissionResult(this, permissionCallbacks.remove(requestCode), requestCode, permissions, grantResults);
    }

    /** Tells the callback, or else target's method annotated for the code, whether all were granted. */
    public static void dispatchPermissionResult(Object target, QQPermissionCallback callback, int requestCode,
            String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (callback != null) {
            if (granted) callback.grant(requestCode, permissions, grantResults);
            else callback.deny(requestCode, permissions, grantResults);
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            QQPermissionGrant grant = method.getAnnotation(QQPermissionGrant.class);
            QQPermissionDenied denied = method.getAnnotation(QQPermissionDenied.class);
            if (granted ? grant != null && grant.value() == requestCode : denied != null && denied.value() == requestCode) {
                try {
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
