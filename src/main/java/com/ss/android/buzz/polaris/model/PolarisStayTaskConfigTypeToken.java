/*
 * Captures PolarisStayTaskConfig as a Gson TypeToken for the stay task setting's factory.
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.reflect.TypeToken;

public final  class PolarisStayTaskConfigTypeToken extends TypeToken<PolarisStayTaskConfig> {
}
