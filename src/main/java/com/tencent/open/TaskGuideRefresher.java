/*
 * Runnable that calls access$4200 on its guide when run; the byte constructor argument is ignored.
 */
package com.tencent.open;

final class TaskGuideRefresher implements Runnable {
  final TaskGuide taskGuide;
  
  private TaskGuideRefresher(TaskGuide taskGuide) {
    this.taskGuide = taskGuide;
  }

  TaskGuideRefresher(TaskGuide taskGuide, byte unused) {
    this(taskGuide);
  }
  
  public final void run() {
    TaskGuide.access$4200(this.taskGuide);
  }
}
