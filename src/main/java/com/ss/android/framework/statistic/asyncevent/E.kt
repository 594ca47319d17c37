package com.ss.android.framework.statistic.asyncevent

object E {
    /**
     * Keys under the "##__" prefix mark the app's own embedded values (such as
     * "##__jsonString_..."), which stripped events leave out.
     */
    @JvmStatic
    fun isStrippedKey(key: String): Boolean = key.startsWith("##__")
}
