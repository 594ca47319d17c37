package com.ss.android.buzz.card.webcell.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a web cell's data url: the data its page renders, as a JSON text.
 */
public class BuzzWebCellDataModel {
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
