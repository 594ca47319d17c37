/*
 * Subclassing TypeToken keeps the full generic type BaseResp<ScheduleResult> available to Gson at
 * runtime.
 */
package com.ss.android.football.matchschedule

import com.google.gson.reflect.TypeToken
import com.ss.android.football.matchschedule.model.ScheduleResult
import com.ss.android.utils.network.BaseResp

class ResponseTypeToken : TypeToken<BaseResp<ScheduleResult>>()
