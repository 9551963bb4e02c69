// Stand-in for the host's entry to the group plug-in screens (cooperation.troop.TroopProxyActivity):
// started with the screen's class name, it opens it with the same extras on the host's own runtime
// (the group plug-in "troop_plugin.apk" runs in the host's process), and holds the files picked for
// an upload. Loading it puts the group server replacement in the host channel.
package cooperation.troop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.troop.server.TroopServer;

import java.util.ArrayList;

public class TroopProxyActivity extends Activity {
    public static final String PLUGIN_ID = "troop_plugin.apk";
    /** Extra naming the plug-in screen this entry opens. */
    public static final String KEY_ACTIVITY_CLASS_NAME = "troop_activity_name";
    /** Extra of the group's uin. */
    public static final String REi = "troop_uin";
    /** Files picked in the file picker for an upload (FileInfo). */
    public static final ArrayList<Object> dlr = new ArrayList<>();

    static {
        TroopServer.install();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_ACTIVITY_CLASS_NAME);
        if (!com.tencent.common.app.BaseApplicationImpl.getApplication().waitAppRuntime(null).isLogin()) {
            // the group screens belong to a signed-in account: sign in first
            startActivity(new Intent(this, com.tencent.mobileqq.activity.LoginActivity.class));
        } else if (name != null) {
            Intent intent = new Intent(getIntent());
            intent.removeExtra(KEY_ACTIVITY_CLASS_NAME);
            intent.setClassName(this, name);
            intent.putExtra(BasePluginActivity.KEY_PLUGIN_ID, PLUGIN_ID);
            startActivity(intent);
        }
        finish();
    }
}
