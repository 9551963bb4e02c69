// Stand-in for the host's screen with a title bar (com.tencent.mobileqq.app.IphoneTitleBarActivity):
// the back event and the layer-type helper that its screens use.
package com.tencent.mobileqq.app;

import android.view.View;

import com.tencent.common.app.AppInterface;

public class IphoneTitleBarActivity extends BaseActivity {
    public AppInterface getAppInterface() {
        return app;
    }

    /** The back text or key: finishes the screen; true when handled. */
    public boolean onBackEvent() {
        finish();
        return true;
    }

    @Override
    public void doOnBackPressed() {
        onBackEvent();
    }

    /** Turns off hardware layers of a title view, as the host does. */
    public static void setLayerType(View view) {
        if (view != null) view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
