// Stand-in for the host's ScreenShot (com.tencent.mobileqq.app.ScreenShot).
package com.tencent.mobileqq.app;

public class ScreenShot {
}
