/*
 * Shows a long toast with the given message after a fixed failure prefix, using the guide's
 * context, each time it runs.
 */
package com.tencent.open;

import android.widget.Toast;

final class FailureToastTask implements Runnable {
  /**
   * Appended after the prefix; a null message appears as the text null.
   */
  final String message;
  
  final TaskGuide taskGuide;
  
  FailureToastTask(TaskGuide taskGuide, String message) {
    this.taskGuide = taskGuide;
    this.message = message;
  }
  
  public final void run() {
    // Toast length 1 is the long duration.
    Toast.makeText(this.taskGuide.context, "失败：" + this.message, Toast.LENGTH_LONG).show();
  }
}
