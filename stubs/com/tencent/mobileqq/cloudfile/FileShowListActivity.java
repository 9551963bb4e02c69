// Stand-in for the cloud file list screen (com.tencent.mobileqq.cloudfile.FileShowListActivity): opened by the files-tab bridge; not part of this app here.
package com.tencent.mobileqq.cloudfile;

import android.app.Activity;

public class FileShowListActivity extends Activity {
}
