/*
 * First-follow task that gives the base class its setting item and its FIRST_FOLLOW identity. On a
 * follow-state change it builds a JSON payload holding the target id and runs the task only for a
 * follow; unfollows are ignored. Any exception, checked or not, is rethrown unchanged through
 * sneakyThrow.
 */
package com.ss.android.buzz.polaris.task.firsttime;

import com.ss.android.application.listener.AppStateListener;
import com.ss.android.buzz.polaris.model.PolarisTaskModel;
import com.ss.android.buzz.polaris.task.FirstTask;
import com.ss.android.framework.settings.SettingsModel;

import org.json.JSONObject;

public final class FollowTask extends BaseFirstTimeTask implements AppStateListener {
  @Override
  public SettingsModel.Item getFollowModel() {
    return PolarisTaskModel.Companion.getFirstFollowSetting();
  }
  
  @Override
  public FirstTask getTask() {
    return FirstTask.FIRST_FOLLOW;
  }
  
  @Override
  public void onFollowStateChanged(long targetId, boolean isFollow) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("follow_target_id", targetId);
      if (isFollow)
        execute(jsonObject); 
      return;
    } catch (Throwable throwable) {
      // sneakyThrow never returns, and the throw keyword only lets this statement end the method.
      throw sneakyThrow(throwable);
    } 
  }
  
  // Rethrows the checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates as it is, without wrapping.
    throw (T) thrown;
  }
}
