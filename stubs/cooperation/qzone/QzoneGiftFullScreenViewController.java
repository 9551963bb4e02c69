// Stand-in for the host's full-screen gift player (cooperation.qzone.QzoneGiftFullScreenViewController): plays a gift's animation over the screen; its video decoder is not here, so it reports that it can't play and shows nothing.
package cooperation.qzone;

import android.app.Activity;
import android.view.View;

public class QzoneGiftFullScreenViewController {
    public interface GiftFullScreenPlayListener {
        void giftFullScreenPlayEnd();
    }

    private final Activity activity;

    public QzoneGiftFullScreenViewController(Activity activity) {
        this.activity = activity;
    }

    // Whether this device can play full-screen gifts.
    public static boolean dna() {
        return false;
    }

    // Plays the gift from its unpacked folder; the view that shows it, or null when it can't play
    // (the play then ends at once).
    public View a(String url, String folder, boolean fullScreen, GiftFullScreenPlayListener listener) {
        if (listener != null) {
            listener.giftFullScreenPlayEnd();
        }
        return null;
    }
}
