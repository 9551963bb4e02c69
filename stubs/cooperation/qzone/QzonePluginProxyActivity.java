// Stand-in for the host's proxy that opens a feed plug-in screen (cooperation.qzone.QzonePluginProxyActivity):
// t(intent, name) names the plug-in activity in the intent; started, this screen starts that
// activity by name with the same extras and closes.
package cooperation.qzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QzonePluginProxyActivity extends Activity {
    public static final String KEY_ACTIVITY_CLASS_NAME = "qzone_plugin_activity_name";

    public static void t(Intent intent, String activityClassName) {
        intent.putExtra(KEY_ACTIVITY_CLASS_NAME, activityClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_ACTIVITY_CLASS_NAME);
        if (name != null) {
            Intent intent = new Intent(getIntent());
            intent.setClassName(this, name);
            intent.removeExtra(KEY_ACTIVITY_CLASS_NAME);
            startActivity(intent);
        }
        finish();
    }
}
