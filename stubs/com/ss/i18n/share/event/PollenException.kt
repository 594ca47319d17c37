package com.ss.i18n.share.event

/**
 * Stand-in for the i18n share SDK's error of a share task that could not go out.
 */
class PollenException(message: String) : Exception(message)
