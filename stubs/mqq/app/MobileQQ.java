// Stand-in for the host's process Application base (mqq.app.MobileQQ): holds the one
// instance, the runtime of the signed-in account and the account properties.
package mqq.app;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * waitAppRuntime, getAppRuntime and getRuntime all create the one runtime on first call and init
 * it before returning; only isRuntimeReady looks without creating.
 */
public class MobileQQ extends BaseApplication {
    public static MobileQQ sMobileQQ;

    @Override
    public void onCreate() {
        super.onCreate();
        sMobileQQ = this;
    }

    public static MobileQQ getMobileQQ() {
        return sMobileQQ;
    }

    /** One process runs every plug-in here, so the process name is the package name. */
    public String getTIMProcessName() {
        return getPackageName();
    }

    public AppRuntime createRuntime(String processName) {
        return new AppRuntime();
    }

    private AppRuntime runtime;

    public synchronized AppRuntime waitAppRuntime(BaseActivity activity) {
        if (runtime == null) {
            runtime = createRuntime(getPackageName());
            runtime.init(this);
        }
        return runtime;
    }

    /** Whether the account runtime has been made. */
    public synchronized boolean isRuntimeReady() {
        return runtime != null;
    }

    public AppRuntime getAppRuntime() {
        return waitAppRuntime(null);
    }

    public AppRuntime getRuntime() {
        return waitAppRuntime(null);
    }

    /** An account property (Constants.PropertiesKey name + uin), as sign-in stored it; null if none. */
    public String getProperty(String key) {
        return getSharedPreferences("mobileQQ_properties", MODE_PRIVATE).getString(key, null);
    }
}
