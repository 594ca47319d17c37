/*
 * Asks the server whether a user is blocked by the age gate. checkAgeGate turns the birthday into
 * whole years through getAge and parseBirthday, then posts only that age, with the region as a
 * header. It unwraps the reply, and any failure counts as blocked.
 */
package com.ss.android.buzz.utils

import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

object AgeGateChecker {
  private val apiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig

  /**
   * Built once, from the configured host and API version.
   */
  private val checkAgeGateUrl = UrlBuilder("${apiConfig.host}/api/${apiConfig.version}/user/security/check_age_gate")

  /**
   * get age by birthday
   *
   * @param birthday like 2000-02-29, which is a leap date
   *
   * @return int age
   */
  fun getAge(birthday: String?): Int {
    val current = Calendar.getInstance().apply {
      time = Date()
    }

    val time = parseBirthday(birthday)

    return when {
      // A birthday after now, or one earlier in the current year, gives 0.
      current.before(time) -> 0
      current.get(Calendar.YEAR) - time.get(Calendar.YEAR) > 0 -> {
        val age = current.get(Calendar.YEAR) - time.get(Calendar.YEAR)
        // The year gap counts only once this year's month and day are reached: born 2000-02-29, on
        // 2023-02-28 the months match but 28 < 29, so the age is 22.
        if (current.get(Calendar.MONTH) > time.get(Calendar.MONTH) ||
            current.get(Calendar.MONTH) == time.get(Calendar.MONTH) && current.get(
                Calendar.DAY_OF_MONTH
            ) >= time.get(Calendar.DAY_OF_MONTH)
        ) {
          age
        } else {
          age - 1
        }
      }
      else -> 0
    }
  }

  private fun parseBirthday(birthday: String?): Calendar {
    val calendar = Calendar.getInstance()
    if (birthday != null) {
      val bd = birthday.split("-")
      // Only a three-part dash shape is read; a part that isn't a number keeps the current date's
      // value.
      if (bd.isNotEmpty() && bd.size == 3) {
        DimensionUtils.safeGet(bd, 0)?.toIntOrNull()?.apply {
          calendar.set(Calendar.YEAR, this)
        }
        DimensionUtils.safeGet(bd, 1)?.toIntOrNull()?.apply {
          // Calendar months start at 0, so 02 becomes 1.
          calendar.set(Calendar.MONTH, this - 1)
        }
        DimensionUtils.safeGet(bd, 2)?.toIntOrNull()?.apply {
          calendar.set(Calendar.DAY_OF_MONTH, this)
        }
      }
    } else {
      // A null birthday reads as 2000-01-01.
      calendar.set(Calendar.YEAR, 2000)
      calendar.set(Calendar.MONTH, Calendar.JANUARY)
      calendar.set(Calendar.DAY_OF_MONTH, 1)
    }

    return calendar
  }

  fun checkAgeGate(region: String, birthday: String?): Deferred<CheckAgeGateResponse> {
    // The work runs in a fresh scope, so the result arrives through the returned Deferred.
    return CoroutineScope(ThreadPools.getDispatcher()).async {
      val param = JSONObject().apply {
        put("age", AgeGateChecker.getAge(birthday))
      }

      val headers = mutableMapOf<String, String>()
      headers["X-Tt-Store-Region"] = region

      // Starts as blocked, so a network error, a 403, an error reply or missing data all return
      // blocked once reported.
      var result = CheckAgeGateResponse(true)

      try {
        val resp: String = NetworkClient.getDefault().post(url = checkAgeGateUrl.toString(), body = param.toString(), headers = headers)
        val value: BaseResp<CheckAgeGateResponse> = GsonProvider.getDefaultGson().fromJson(resp, object : TypeToken<BaseResp<CheckAgeGateResponse>>() {}.type)
        when {
          // A 403 permission status is thrown before success is checked.
          value.permissionStatus == 403 -> {
            throw ForbiddenException(value.permissionStatus)
          }
          value.isSuccess -> result = value.data!!
          else -> throw ServerRespException(value.errorCode, null, JsonParser().parse(resp))
        }
      } catch (t: Exception) {
        ErrorReporter.report(t)
      }
      result
    }
  }
}
