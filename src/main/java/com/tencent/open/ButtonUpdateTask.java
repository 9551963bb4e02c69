/*
 * Refreshes the guide's task buttons from its stored task states on whichever thread runs it, and
 * does nothing while the guide is hidden.
 */
package com.tencent.open;

final class ButtonUpdateTask implements Runnable {
  final int index;
  
  final TaskGuide taskGuide;
  
  ButtonUpdateTask(TaskGuide taskGuide, int index) {
    this.taskGuide = taskGuide;
    this.index = index;
  }
  
  public final void run() {
    if (!this.taskGuide.showing)
      return; 
    // Index 0 refreshes the button with view id 1 from firstTaskState, index 1 refreshes id 2 from
    // secondTaskState, and index 2 refreshes both; any other index changes nothing.
    if (this.index == 0) {
      ((TaskGuide.TaskButton)this.taskGuide.buttonContainer.findViewById(1)).updateState(this.taskGuide.firstTaskState);
      return;
    } 
    if (this.index == 1) {
      ((TaskGuide.TaskButton)this.taskGuide.buttonContainer.findViewById(2)).updateState(this.taskGuide.secondTaskState);
      return;
    } 
    if (this.index == 2) {
      ((TaskGuide.TaskButton)this.taskGuide.buttonContainer.findViewById(1)).updateState(this.taskGuide.firstTaskState);
      // The second button is refreshed only when the container holds more than one child, so a
      // single-task guide still works.
      if (this.taskGuide.buttonContainer.getChildCount() > 1)
        ((TaskGuide.TaskButton)this.taskGuide.buttonContainer.findViewById(2)).updateState(this.taskGuide.secondTaskState); 
    } 
  }
}
