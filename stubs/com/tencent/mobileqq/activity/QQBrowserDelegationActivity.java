// Stand-in for the host's browser entry (com.tencent.mobileqq.activity.QQBrowserDelegationActivity):
// the browser screen on the "url" extra.
package com.tencent.mobileqq.activity;

public class QQBrowserDelegationActivity extends QQBrowserActivity {
}
