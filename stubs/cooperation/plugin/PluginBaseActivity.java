// Stand-in for the host's plug-in screen base (cooperation.plugin.PluginBaseActivity): the
// immersive-status flags and window facts that plug-in screens read.
package cooperation.plugin;

import android.os.Build;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

public class PluginBaseActivity extends BasePluginActivity {
    protected boolean mNeedStatusTrans = true;
    protected boolean mActNeedImmersive = true;
    protected boolean mIsAttachedToWindow;

    public boolean isInMultiWindow() {
        return Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode();
    }

    public int getTitleBarHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }
}
