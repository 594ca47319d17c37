package com.ss.android.application.social.account.business.model;

import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.social.account.network.client.AccountNetworkClient;
import com.ss.android.application.social.account.network.client.AccountUrlProvider;
import com.ss.android.buzz.login.LoginUserInfo;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.network.BaseResp;

/**
 * Thread that tries to fetch user info.
 */
public class UserInfoFetchThread extends AbsApiThread {

  /**
   * Public, so the callback can be replaced before run. If it is null, the result is dropped.
   */
  public UserInfoCallback callback;

  @Override
  public void run() {
    boolean delivered = false;
    try {
      HttpRequest temp = AccountNetworkClient.getInstance()
          .get(AccountUrlProvider.getInstance().getUserInfoUrl(), null);
      if (callback != null) {
        // Any exception thrown inside onUserInfo here is caught below too, but the callback is
        // not called a second time.
        BaseResp<LoginUserInfo> parsed =
            GsonProvider.getGson().fromJson(temp.getBody(), new TypeToken<BaseResp<LoginUserInfo>>() {
            }.getType());
        delivered = true;
        callback.onUserInfo(parsed, temp);
      }
    } catch (Exception ex) {
      if (callback != null && !delivered) {
        BaseResp<LoginUserInfo> resp = new BaseResp<>();
        resp.setException(ex);
        // On failure the response carries only the exception, and the request argument is null.
        callback.onUserInfo(resp, null);
      }
    }
  }

  public UserInfoFetchThread(UserInfoCallback fetchUserInfoCallback) {
    callback = fetchUserInfoCallback;
  }

  /**
   * Callback when user info fetch is finished.
   */
  public static interface UserInfoCallback {

    void onUserInfo(BaseResp<LoginUserInfo> resp, HttpRequest request);
  }
}
