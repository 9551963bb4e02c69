// Stand-in for the host's activity base (mqq.app.BaseActivity): binds the screen to the
// account runtime and tells it when the account changes.
package mqq.app;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    private AppRuntime runtime;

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
}
