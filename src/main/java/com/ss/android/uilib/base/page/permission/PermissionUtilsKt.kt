/*
 * Context extensions that check runtime permissions and turn a permission into a readable name.
 * Grant checks go through ContextCompat.checkSelfPermission, either for one permission or for each
 * element of an array in input order. The naming function first treats the input as a
 * permission-group name. It then falls back to the group the package manager reports for that
 * permission, and returns the raw string when neither step finds a label.
 */
@file:JvmName("PermissionUtilsKt")

package com.ss.android.uilib.base.page.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import id.co.quavinia.R

fun Context.checkPermissionGranted(permission: String): Boolean {
    val permissionResult = ContextCompat.checkSelfPermission(this, permission)
    return permissionResult == PackageManager.PERMISSION_GRANTED
}

/**
 * Result index i answers permissions[i]. An empty array gives an empty BooleanArray.
 */
fun Context.checkPermissionsGranted(permissions: Array<out String>): BooleanArray {
    return permissions.mapTo(
        ArrayList(permissions.size)
    ) {
        checkPermissionGranted(it)
    }.toBooleanArray()
}

// Readable name of the permission, looked up by the permission itself or by its group
fun Context.getPermissionSimpleName(permission: String): String {
    // Returning the input unchanged means "no label", and callers detect that by comparing the
    // result with what they passed in.
    val getSpecificName = { groupName: String ->
        when (groupName) {
            Manifest.permission_group.STORAGE -> {
                getString(R.string.k)
            }
            Manifest.permission_group.CAMERA -> {
                getString(R.string.i)
            }
            Manifest.permission_group.CONTACTS -> {
                getString(R.string.j)
            }
            Manifest.permission_group.LOCATION -> {
                getString(R.string.l)
            }
            Manifest.permission_group.MICROPHONE -> {
                getString(R.string.n)
            }
            Manifest.permission_group.PHONE -> {
                getString(R.string.m)
            }
            Manifest.permission_group.SMS -> {
                getString(R.string.o)
            }
            Manifest.permission_group.CALL_LOG -> {
                "Call Log"
            }
            Manifest.permission_group.CALENDAR -> {
                "Calendar"
            }
            Manifest.permission_group.SENSORS -> {
                "Sensors"
            }
            else -> {
                groupName
            }
        }
    }

    // A permission string such as android.permission.CAMERA matches no branch, so it comes back
    // unchanged and goes to getPermissionInfo. It is then named by its reported group, if that
    // group is mapped.
    val groupName =
        getSpecificName(permission).takeIf {
            it != permission
        } ?: run {
            // An unknown permission, or a group with no readable name, yields null.
            val info = try {
                packageManager.getPermissionInfo(permission, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // A permission whose PermissionInfo has no group also ends in null here.
            info?.group
                ?.let { group ->
                    getSpecificName(group).takeIf { it != group }
                }
        }

    // The raw identifier is the last resort, so the caller always gets some text back.
    return groupName ?: permission
}
