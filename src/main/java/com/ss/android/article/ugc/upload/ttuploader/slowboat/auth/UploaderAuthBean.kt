/*
 * Holds an upload auth token with its expiry and update times, in server seconds.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.auth

internal data class UploaderAuthBean(
    val auth: String?,
    val expireTime: Long,
    val updateTime: Long
)
