/*
 * Gson-mapped push setting with a key, a name and a status, all boxed so that absent JSON values
 * stay null. Only status has a setter, so callers can record a changed value on the same instance.
 */
package com.ss.android.buzz.pushsetting.model;

import com.google.gson.annotations.SerializedName;

public final class PushSettingItem {

    @SerializedName("key")
    public Integer key;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public Integer status;

    public final Integer getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(Integer changedStatus) {
        status = changedStatus;
    }

    public PushSettingItem(Integer key, String name, Integer status) {
        this.key = key;
        this.name = name;
        this.status = status;
    }
}
