package com.ss.android.buzz.polaris.task;

/**
 * Fixed task-code membership checks. Any other code returns false from every group.
 */
public final class TaskCodeChecker {
  public static final TaskCodeChecker INSTANCE = new TaskCodeChecker();
  
  public static boolean isTaskCodeGroupOne(int code) {
    return code == 8006009 || code == 8006011 || code == 8006010;
  }
  
  public static boolean isTaskCodeGroupTwo(int code) {
    return (code == 8006005);
  }
  
  public static boolean isTaskCodeGroupThree(int code) {
    return (code == 8006007);
  }

  /**
   * The task or packet was already rewarded (group one).
   */
  public static boolean isAlreadyReceivedCode(int code) {
    return isTaskCodeGroupOne(code);
  }

  /**
   * The server's tips say why the task can't be rewarded now (groups two and three).
   */
  public static boolean isMessageErrorCode(int code) {
    return isTaskCodeGroupTwo(code) || isTaskCodeGroupThree(code);
  }
}
