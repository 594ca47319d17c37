package com.ss.android.buzz.account;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

public interface AccountService {
  public static final Companion INSTANCE = Companion.INSTANCE;

  /**
   * Variant of doAfterLogin; LoginDefaults supplies "default" when position is omitted.
   */
  Deferred<Boolean> doAfterLoginAsync(FragmentActivity fragmentActivity, String source, String position);

  /** The same at the "default" position. */
  default Deferred<Boolean> doAfterLoginAsync(FragmentActivity fragmentActivity, String source) {
    return LoginDefaults.doAfterLoginAsync$default(this, fragmentActivity, source, null, 4, null);
  }

  void doAfterLogin(FragmentActivity fragmentActivity, String source, String position, Function1<? super Boolean, Unit> callback);

  String getAvatarUrl();

  String getEmail();

  String getNickname();

  long getUserId();

  boolean isAccountBound(long userId);

  boolean isLoggedIn();

  void loginWithCallback(FragmentActivity fragmentActivity, String source, Function0<Unit> callback);

  /**
   * Runs block once the user is signed in (at once when already signed in).
   */
  default void runWithLogin(FragmentActivity fragmentActivity, String source, Function0<Unit> block) {
    loginWithCallback(fragmentActivity, source, block);
  }

  /**
   * Completes true once a user is signed in (asking to sign in when nobody is), false when the
   * user did not sign in.
   */
  Deferred<Boolean> checkLogin(FragmentActivity fragmentActivity, String source);

  long currentUserId();

  boolean isCurrentUser(long userId);

  final class Companion {
    public static final Companion INSTANCE = new Companion();
  }

  public final class LoginDefaults {
    /**
     * Bit value 4 in mask marks position as omitted, so it becomes "default". A non-null
     * superTarget always throws, because super calls with defaults are unsupported.
     */
    public static Deferred doAfterLoginAsync$default(AccountService accountService, FragmentActivity fragmentActivity, String source, String position, int mask, Object superTarget) {
      String resolvedPosition;
      if (superTarget != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doAfterLoginAsync");
      } else if ((mask & 4) != 0) {
        resolvedPosition = "default";
      } else {
        resolvedPosition = position;
      }
      return accountService.doAfterLoginAsync(fragmentActivity, source, resolvedPosition);
    }
  }
}
