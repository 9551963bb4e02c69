// Stand-in for the host's video recorder entry (cooperation.qzone.QZoneVideoCommonUtils): the recorder plug-in is not here, so opening it fails and the caller hears why.
package cooperation.qzone;

import android.app.Activity;
import android.os.Bundle;

public class QZoneVideoCommonUtils {
    public interface onForwardVideoActivityFailedListener {
        void onFail(Activity activity, String message);
    }

    public static void forwardToRecordVideo(long uin, Activity activity, String refer,
            onForwardVideoActivityFailedListener listener) {
        if (listener != null) {
            listener.onFail(activity, "短视频不可用");
        }
    }

    public static void forwardToRecordVideo(long uin, Activity activity, String refer,
            onForwardVideoActivityFailedListener listener, Bundle extras) {
        forwardToRecordVideo(uin, activity, refer, listener);
    }
}
