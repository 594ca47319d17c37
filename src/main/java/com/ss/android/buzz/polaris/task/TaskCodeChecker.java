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
}
