package com.ss.android.buzz

/**
 * Which like icon the app shows: 0 the first style, any other value the alternate one.
 */
interface ILikeStyleService {
    fun getLikeIconStyle(): Int
}
