// Stand-in for the host's entry to the group video plug-in (cooperation.groupvideo.GVideoProxyActivity):
// it opens the room screen with the same extras (GroupId, uin, sessionType) on the plug-in's
// runtime "group_video_plugin.apk", which runs in the host's process. Its fling handler, when a
// room screen sits in it, closes the screen on a left-to-right fling unless a sheet turns it off.
package cooperation.groupvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.activity.fling.FlingHandler;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

public class GVideoProxyActivity extends Activity {
    public static final String PLUGIN_ID = "group_video_plugin.apk";
    public static final String ROOM_ACTIVITY = "com.dorvito.com.tencent.av.ui.GroupVideoActivity";

    public FlingHandler mFlingHandler;

    /** The fling-to-close handler that a sheet over the room can turn off. */
    public static class MyFlingGestureHandler extends FlingGestureHandler {
        private boolean enabled = true;

        public MyFlingGestureHandler(Activity activity) {
            super(activity);
        }

        public void setFlingEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void flingLToR() {
            if (enabled) {
                super.flingLToR();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClassName(this, ROOM_ACTIVITY);
        intent.putExtra(BasePluginActivity.KEY_PLUGIN_ID, PLUGIN_ID);
        startActivity(intent);
        finish();
    }
}
