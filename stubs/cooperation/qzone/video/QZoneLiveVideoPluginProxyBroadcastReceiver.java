// Stand-in for the host's live-video plug-in receiver (cooperation.qzone.video.QZoneLiveVideoPluginProxyBroadcastReceiver):
// it wakes the live-video plug-in's process; that plug-in is not part of this build, so nothing wakes.
package cooperation.qzone.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QZoneLiveVideoPluginProxyBroadcastReceiver extends BroadcastReceiver {
    public static void a(Context context, String uin, Intent intent) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
