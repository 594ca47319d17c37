package com.ss.android.dataprovider.transform

/**
 * A transformer could not turn the fetched data into its model.
 */
class DataTransformException(message: String?, cause: Throwable? = null) : Exception(message, cause)
