/*
 * Gson type token that keeps the HashMap<Long, Long> generic type for deserialization.
 */
package com.ss.android.buzz.profile.edit;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class ImShowTimeTypeToken extends TypeToken<HashMap<Long, Long>> {
}
