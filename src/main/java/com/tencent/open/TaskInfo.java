package com.tencent.open;

/**
 * Plain record of one task's description, name, id and reward type.
 */
final class TaskInfo {
  String taskDesc; String taskName; int taskId; int rewardType;
}
