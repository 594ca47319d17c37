/*
 * Immutable video edit record whose Gson names map fields to the edit_record, original_md5, status
 * and vid keys.
 */
package com.bd.i18n.lib.slowboat.service;

import com.google.gson.annotations.SerializedName;

public final class VideoEditInfo {
    @SerializedName("edit_record")
    public final String editRecord;
    @SerializedName("original_md5")
    public final String originalMd5;
    /**
     * A boxed Integer, so the status can be null.
     */
    @SerializedName("status")
    public final Integer status;
    @SerializedName("vid")
    public final String videoVid;

    public VideoEditInfo(String originalMd5, String videoVid, Integer status, String editRecord) {
        this.originalMd5 = originalMd5;
        this.videoVid = videoVid;
        this.status = status;
        this.editRecord = editRecord;
    }
}
