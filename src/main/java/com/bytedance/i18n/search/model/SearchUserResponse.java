/*
 * Search result item whose JSON "data" field Gson fills with a BuzzUser, read through getData.
 */
package com.bytedance.i18n.search.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzUser;

public final class SearchUserResponse extends SearchBaseItem {
    @SerializedName("data")
    public BuzzUser data;

    public final BuzzUser getData() {
        return this.data;
    }
}
