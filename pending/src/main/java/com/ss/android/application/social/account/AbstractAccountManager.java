/*
 * Base for account services that builds the auth model and the login router lazily on first use.
 * The router gets getContext(), which this class leaves to subclasses.
 */
package com.ss.android.application.social.account;

import com.ss.android.application.social.account.business.model.AuthService;
import com.ss.android.application.social.account.business.model.AuthServiceImpl;
import com.ss.android.application.social.account.business.router.ILoginRouter;
import com.ss.android.application.social.account.business.router.LoginRouter;

public abstract class AbstractAccountManager implements AccountService {

  public ILoginRouter businessManager;

  public AuthService accountModel;

  /**
   * Built on the first call and reused by every later call.
   */
  public AuthService getAccountModel() {
    if (accountModel == null) {
      accountModel = new AuthServiceImpl();
    }
    return accountModel;
  }

  public ILoginRouter getBusinessManager() {
    if (businessManager == null) {
      businessManager = new LoginRouter(getContext());
    }
    return businessManager;
  }

}
