/*
 * Hosts a SignInFragment as the sign-in screen. start() accepts only an ActivityLauncher context.
 * It registers a one-shot listener for request code 256 that calls the SignInCallback's onFinish,
 * builds an EventParamHelper chained to the caller's helper that carries login_from, and launches
 * the "//topbuzz/sign_in" route for a result. On Android O and above, orientation requests are
 * dropped and orientation is fixed before super.onCreate. Back presses report "Back" through the
 * fragment before the default handling.
 */
package com.ss.android.application.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.i18n.business.framework.legacy.service.common.AppStatusService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.framework.page.BaseActivity;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.page.ActivityLauncher;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ExceptionReporter;

import id.co.quavinia.R;

public class TopBuzzSignInActivity extends BaseActivity {
  SignInFragment signInFragment;

  /**
   * 使用SignIn页面的入口
   */
  public static void start(final Context context, final EventParamHelper parentHelper,
                       final String loginFrom, final SignInCallback listener) {
    // Without an ActivityLauncher there is nowhere to deliver the result, so nothing is launched.
    // The failure is reported only outside the test environment.
    if (!(context instanceof ActivityLauncher)) {
      if (!ServiceLocator.getService(AppStatusService.class).isTestEnvironment()) {
        ExceptionReporter.report(new Exception("context is not instanceof ActivityLauncher!"));
      }
      return;
    }

    ((ActivityLauncher) context).addActivityResultListener(new ActivityLauncher.OnActivityResultListener() {
      @Override
      public void onActivityResult(ActivityLauncher host, int requestCode,
                                          int resultCode, Intent data) {
        // The listener runs for request code 256 whatever the resultCode, then removes itself, so
        // onFinish runs once per launch.
        if (256 == requestCode) {
          if (null != listener) {
            listener.onFinish();
          }
          ((ActivityLauncher) context).removeActivityResultListener(this);
        }
      }
    });
    //通过EventParamHelper 做埋点参数透传和通用参数插入
    EventParamHelper signInParamHelper = new EventParamHelper(parentHelper,
      TopBuzzSignInActivity.class.getName());
    signInParamHelper.put("login_from", loginFrom);
    Bundle bundle = signInParamHelper.toBundle((Bundle) null);
    // The route is given the helper's bundle as parameters, and the launch uses request code 256
    // to match the listener.
    Intent intent = com.bytedance.router.SmartRouter.buildRoute(context, "//topbuzz/sign_in")
        .withParam(bundle)
        .buildIntent();
    ((Activity) context).startActivityForResult(intent, 256);
  }

  /**
   * 在Oreo及以上忽略方向设置
   **/
  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return;
    }
    super.setRequestedOrientation(requestedOrientation);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Runs before super.onCreate, so the orientation is fixed before the base activity sets
      // itself up.
      ViewUtils.fixOrientation(this);
    }
    super.onCreate(savedInstanceState);
    pageHelper.setEnabled(false);
    StatusBarUtils.makeTranslucent(this);
    setPageTransition(R.anim.card_slide_in_from_bottom, 0);

    // The fragment is added only on first creation. After recreation the restored fragment is
    // looked up from the container so back presses are still reported.
    if (savedInstanceState == null) {
      SignInFragment fragment = new SignInFragment();
      // The fragment's arguments are the launching intent's extras.
      fragment.setArguments(getIntent().getExtras());
      FragmentTransaction transaction =
          getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.fragment_container, fragment);
      transaction.setCustomAnimations(0, 0);
      transaction.commitAllowingStateLoss();
      signInFragment = fragment;
    } else {
      androidx.fragment.app.Fragment restored =
          getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      if (restored instanceof SignInFragment) {
        signInFragment = (SignInFragment) restored;
      }
    }
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.topbuzz_signin_activity;
  }

  @Override
  public void onBackPressed() {
    // Stays null if the restored container holds something other than a SignInFragment, in which
    // case no close is reported.
    if (null != signInFragment) {
      signInFragment.reportClose("Back");
    }
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();
    // The exit slides out to the bottom.
    setPageTransition(0, R.anim.i18n_slide_out_bottom);
  }

}
