// Stand-in for the file browser screen (com.tencent.mobileqq.filemanager.fileviewer.QFileBrowserActivity): opened by the files-tab bridge; not part of this app here.
package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;

public class QFileBrowserActivity extends Activity {
}
