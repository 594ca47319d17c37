package com.ss.android.utils.network

/**
 * The server answered with a permission status that denies the content (e.g. 403, see
 * BaseResp.STATUS_CODE_PERMISSION_DENIED): the item is not to be shown to this user.
 */
class ForbiddenException(val permissionStatus: Int) : Exception("permission_status=$permissionStatus")
