// Stand-in for the host's live-video plug-in service (cooperation.qzone.video.QZoneLiveVideoPluginProxyService): it
// starts and binds the live-video plug-in's process; that plug-in is not part of this build, so nothing starts.
package cooperation.qzone.video;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class QZoneLiveVideoPluginProxyService extends Service {
    public static void a(Context context, String uin, Intent intent, ServiceConnection connection) {
    }

    public static void bindLiveVideoService(Context context, String uin, Intent intent, ServiceConnection connection) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
