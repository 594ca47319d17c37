/*
 * Reports the outcome of an account switch operation as the rd_switch_account_operator event. For
 * a "fail" result, report gathers cookie details on a pool dispatcher before sending. Any other
 * result is sent at once, with the cookie fields left at their defaults.
 */
package com.ss.android.buzz.switchaccount

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.CookieUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 切换账号操作协助统计埋点
 */
class SwitchAccountOperatorEvent(
  @SerializedName("result")
  val result: String? = null, //登录成功 登录失败
  @SerializedName("type")
  val type: String? = null,
  @SerializedName("code")
  val code: Int? = null, //登录错误码 接口 code
  @SerializedName("error_msg")
  val errorMsg: String? = null, //登录异常信息
  @SerializedName("has_network")
  val hasNetwork: String? = null,
  @SerializedName("cookie_isub")
  var cookieIsub: String? = null, //cookie中的isub sid
  @SerializedName("cookie_i16")
  var cookieI16: String? = null, //cookie中的i16 sid
  @SerializedName("cookie_equals")
  var cookieEquals: Int = 1, //1 isub=i16 0 isub!=i16
  @SerializedName("has_multi_sids")
  var hasMultiSids: Int = 1 //1 isub 包含multi_sid 0 不包含multi_sid
) : SwitchAccountEvent() {

  /**
   * Any exception while reading the cookie yields null, so reporting still goes on.
   */
  private fun getSafeCookie(): String? {
    return try {
      CookieUtils.getCookieManager().getCookie("isub-tb" + UrlConstants.sgsSuffix)
    } catch (e: Exception) {
      null
    }
  }

  private fun getSafeCookieI16(): String? {
    return try {
      CookieUtils.getCookieManager().getCookie(UrlConstants.COOKIE_URL)
    } catch (e: Exception) {
      null
    }
  }

  fun report() {
    // Only the exact string "fail" triggers cookie collection.
    if (result == "fail") {
      GlobalScope.launch(ThreadPools.getDispatcher()) {
        cookieIsub = getSafeCookie()
        val i16 = getSafeCookieI16()
        // Both cookies being null also counts as equal, since null equals null here; cookieI16
        // then stays null.
        cookieEquals = if (i16.equals(cookieIsub)) {
          1
        } else {
          // 仅在与 isub 不一致时记录 i16
          cookieI16 = i16
          0
        }
        // A null isub cookie gives 0.
        hasMultiSids = if (cookieIsub?.contains("multi_sids") == true) {
          1
        } else {
          0
        }
        send(AppInit.sApplication)
      }
    } else {
      // Non-fail results keep cookieEquals and hasMultiSids at 1.
      send(AppInit.sApplication)
    }
  }

  override fun getEventName() = "rd_switch_account_operator"
}
