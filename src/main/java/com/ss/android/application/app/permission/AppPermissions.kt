package com.ss.android.application.app.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ss.android.framework.AppInit
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager

/**
 * The app's runtime permissions by number: 3 is the camera, 5 is storage (reading and writing
 * external storage). Requests go through PermissionManager.
 */
object AppPermissions {

    /**
     * Set at start; permissions are checked against it, or against AppInit's context before.
     */
    @JvmField
    var application: Application? = null

    private val permissionsByCode = mapOf(
        3 to arrayOf(Manifest.permission.CAMERA),
        5 to arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )

    private fun permissionsOf(codes: IntArray): Array<String> =
        codes.flatMap { code ->
            (permissionsByCode[code] ?: throw IllegalArgumentException("unknown permission code $code")).asList()
        }.toTypedArray()

    /**
     * True when every Android permission behind [code] is granted to the app.
     */
    @JvmStatic
    fun hasPermission(code: Int): Boolean =
        permissionsOf(intArrayOf(code)).all {
            ContextCompat.checkSelfPermission(application ?: AppInit.appContext, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The callers' other name for [hasPermission].
     */
    @JvmStatic
    fun isGranted(code: Int): Boolean = hasPermission(code)

    /**
     * True when every permission of every code is granted.
     */
    @JvmStatic
    fun checkPermissions(codes: IntArray): Boolean = codes.all { hasPermission(it) }

    @JvmStatic
    fun requestPermissions(activity: Activity, callback: PermissionCallback, vararg codes: Int) {
        PermissionManager.getInstance().requestPermissions(activity, permissionsOf(codes), callback)
    }
}
