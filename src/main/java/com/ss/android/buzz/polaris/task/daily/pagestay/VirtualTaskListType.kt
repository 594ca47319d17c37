/*
 * Gson type token for reading the virtual task list as integers.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import com.google.gson.reflect.TypeToken

internal class VirtualTaskListType : TypeToken<List<Int>>()
