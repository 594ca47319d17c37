/*
 * Search result item whose JSON "data" field Gson fills with a BuzzCorrection, which getData
 * returns.
 */
package com.bytedance.i18n.search.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.model.BuzzCorrection;

public final class SearchBuzzResponse extends SearchBaseItem {
    @SerializedName("data")
    public BuzzCorrection data;

    public final BuzzCorrection getData() {
        return this.data;
    }
}
