/*
 * Gson type token for reading the persisted Set<String> access record.
 */
package com.ss.android.buzz.resourcepreloader.settings

import com.google.gson.reflect.TypeToken

class StringSetTypeToken : TypeToken<Set<String>>()
