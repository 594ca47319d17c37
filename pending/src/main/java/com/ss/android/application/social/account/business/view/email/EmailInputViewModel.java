package com.ss.android.application.social.account.business.view.email;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.ss.android.utils.kit.string.StringUtils;

public final class EmailInputViewModel extends ap {

  public final ae<EmailLoginModel> inputState = new ae<>();

  public final ae<EmailLoginModel> getInputState() {
    return inputState;
  }

  /**
   * Needs a valid email format and a non-empty password. Returns false when no model has been
   * posted.
   */
  public final boolean isValid() {
    return isEmailValid() && isPasswordFilled();
  }

  public final boolean isEmailValid() {
    EmailLoginModel model = getInputState().d();
    // When there is no model, null goes to the validator.
    return StringUtils.isValidEmail(model != null ? model.getEmailAddress() : null);
  }

  public final boolean isPasswordFilled() {
    EmailLoginModel model = getInputState().d();
    if (model != null) {
      String str = model.getPassword();
      if (str != null && str.length() > 0) {
        return true;
      }
    }
    return false;
  }

}
