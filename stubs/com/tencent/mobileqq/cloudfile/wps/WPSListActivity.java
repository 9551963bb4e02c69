// Stand-in for the WPS drive screen (a web page of the drive) (com.tencent.mobileqq.cloudfile.wps.WPSListActivity): opened by the files-tab bridge; not part of this app here.
package com.tencent.mobileqq.cloudfile.wps;

import android.app.Activity;

public class WPSListActivity extends Activity {
}
