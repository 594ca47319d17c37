/*
 * Paging state for a search: whether more results exist, the offset to continue from, and any
 * error from the last load.
 */
package com.bytedance.i18n.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchPageInfo {
    /**
     * Gson keeps these defaults when the keys are absent, but an explicit JSON null still replaces
     * them because both fields are boxed.
     */
    @SerializedName("has_more")
    public Boolean hasMore = false;
    @SerializedName("offset")
    public Long offset = 0L;
    public Exception error;

    public final Boolean getHasMore() {
        return this.hasMore;
    }

    public final Long getOffset() {
        return this.offset;
    }

    public final Exception getError() {
        return this.error;
    }

    public final void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setError(Exception error) {
        this.error = error;
    }

    public final void setOffset(Long offset) {
        this.offset = offset;
    }
}
