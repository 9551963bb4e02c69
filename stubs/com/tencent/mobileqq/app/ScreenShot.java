// Stand-in for the host's shake-to-screenshot tool (com.tencent.mobileqq.app.ScreenShot): no
// screenshot window is made here, so releasing it frees nothing.
package com.tencent.mobileqq.app;

public class ScreenShot {
    public void release() {
    }
}
