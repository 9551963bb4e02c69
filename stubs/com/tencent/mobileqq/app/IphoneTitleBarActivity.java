// Stand-in for the host's IphoneTitleBarActivity (com.tencent.mobileqq.app.IphoneTitleBarActivity).
package com.tencent.mobileqq.app;

public class IphoneTitleBarActivity {
}
