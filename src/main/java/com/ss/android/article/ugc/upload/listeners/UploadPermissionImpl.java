/*
 * Implements the empty UploadPermission interface without adding any members or state.
 */
package com.ss.android.article.ugc.upload.listeners;

public final class UploadPermissionImpl implements UploadPermission {
}
