/*
 * Gson-mapped group with a name and its list of PushSettingItem entries, read from the "settings"
 * key; the getters return the public fields directly.
 */
package com.ss.android.buzz.pushsetting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PushSettingGroup {

    @SerializedName("name")
    public String name;
    @SerializedName("settings")
    public List<PushSettingItem> itemModels;

    public final String getName() {
        return name;
    }

    public final List<PushSettingItem> getItemModels() {
        return itemModels;
    }


}
