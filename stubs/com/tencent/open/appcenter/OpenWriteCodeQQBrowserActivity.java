// Stand-in for the host's download browser (com.tencent.open.appcenter.OpenWriteCodeQQBrowserActivity).
package com.tencent.open.appcenter;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class OpenWriteCodeQQBrowserActivity extends QQBrowserActivity {
}
