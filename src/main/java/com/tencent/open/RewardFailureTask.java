/*
 * Handles a failed reward request for one task of a guide, meant to run as a Runnable after the
 * request fails.
 */
package com.tencent.open;

final class RewardFailureTask implements Runnable {
  final Exception exception;
  
  final RewardCallback guideRef;
  
  RewardFailureTask(RewardCallback rewardCallback, Exception exception) {
    this.guideRef = rewardCallback;
    this.exception = exception;
  }
  
  public final void run() {
    // The index picks the state: 0 reads the first task, and any other value reads the second.
    TaskState state = TaskState.INIT;
    if (this.guideRef.index == 0) {
      state = this.guideRef.taskGuide.firstTaskState;
    } else {
      state = this.guideRef.taskGuide.secondTaskState;
    } 
    // Only a task still waiting for its reward is reset to NORAML and given a failure message
    // naming the exception class.
    if (state == TaskState.WAITTING_BACK_REWARD) {
      this.guideRef.taskGuide.setTaskState(this.guideRef.index, TaskState.NORAML);
      TaskGuide.access$2700(this.guideRef.taskGuide, "领取失败 :" + this.exception.getClass().getName());
    } 
    // Runs whether or not the state was reset, and the guide then hides itself after 2000 ms.
    TaskGuide.access$3300(this.guideRef.taskGuide, this.guideRef.index);
    this.guideRef.taskGuide.hideAfterDelay(2000);
  }
}
