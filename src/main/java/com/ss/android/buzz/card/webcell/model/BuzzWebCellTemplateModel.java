package com.ss.android.buzz.card.webcell.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a web cell's template url: the page's template.
 */
public class BuzzWebCellTemplateModel {
    @SerializedName("data")
    public WebCellTemplate data;

    public WebCellTemplate getData() {
        return data;
    }
}
