/*
 * Fixes WPlanState as the Gson type for the w_plan_state setting.
 */
package com.ss.android.buzz.share;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.settings.WPlanState;

public final class WPlanStateType extends TypeToken<WPlanState> {

}
