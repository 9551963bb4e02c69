/*
 * Click handler for one task button, identified by its index.
 */
package com.tencent.open;

import android.view.View;

final class TaskButtonClickListener implements View.OnClickListener {
  int index;
  
  final TaskGuide taskGuide;
  
  public TaskButtonClickListener(TaskGuide taskGuide, int index) {
    this.taskGuide = taskGuide;
    this.index = index;
  }
  
  public final void onClick(View view) {
    // Only a task in NORAML state starts a new action; handleButtonClick still runs for every
    // click.
    if (TaskGuide.access$2500(this.taskGuide, this.index) == TaskState.NORAML) {
      TaskGuide.access$3100(this.taskGuide, this.index);
      TaskGuide.access$3300(this.taskGuide, this.index);
    } 
    this.taskGuide.handleButtonClick();
  }
}
