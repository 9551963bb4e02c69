/*
 * Maps TaskState ordinals to switch case numbers 1 to 4 for four states, leaving 0 for the others.
 */
package com.tencent.open;

final class TaskStateSwitchMap {
  /**
   * Sized to all six states; for example NORAML has ordinal 3 and stores 2, while
   * WAITTING_BACK_TASKINFO and REWARD_FAIL keep 0.
   */
  static final int[] $SwitchMap$com$tencent$open$TaskState = new int[TaskState.valuesCopy().length];
  
  static {
    $SwitchMap$com$tencent$open$TaskState[TaskState.INIT.ordinal()] = 1;
    $SwitchMap$com$tencent$open$TaskState[TaskState.NORAML.ordinal()] = 2;
    $SwitchMap$com$tencent$open$TaskState[TaskState.WAITTING_BACK_REWARD.ordinal()] = 3;
    $SwitchMap$com$tencent$open$TaskState[TaskState.REWARD_SUCCESS.ordinal()] = 4;
  }
}
