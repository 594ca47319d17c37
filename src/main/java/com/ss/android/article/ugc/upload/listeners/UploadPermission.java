/*
 * Marker interface with no methods; UploadPermissionImpl implements it.
 */
package com.ss.android.article.ugc.upload.listeners;

public interface UploadPermission {

}
