/*
 * Keeps the email and password of a login form in one LiveData and checks whether the form may be
 * submitted, reading the latest value on every call.
 */
package com.ss.android.application.social.account.business.view.email;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ss.android.utils.kit.string.StringUtils;

public final class EmailInputViewModel extends ViewModel {

  public final MutableLiveData<EmailLoginModel> inputState = new MutableLiveData<>();

  public final MutableLiveData<EmailLoginModel> getInputState() {
    return inputState;
  }

  public final boolean isValid() {
    return isEmailValid() && isPasswordFilled();
  }

  public final boolean isEmailValid() {
    EmailLoginModel model = getInputState().getValue();
    return StringUtils.isValidEmail(model != null ? model.getEmailAddress() : null);
  }

  /**
   * False when no model is set or the password is null or empty; a password of only spaces counts
   * as filled.
   */
  public final boolean isPasswordFilled() {
    EmailLoginModel model = getInputState().getValue();
    if (model != null) {
      String password = model.getPassword();
      if (password != null && password.length() > 0) {
        return true;
      }
    }
    return false;
  }

}
