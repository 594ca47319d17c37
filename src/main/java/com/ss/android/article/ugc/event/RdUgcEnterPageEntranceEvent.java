/*
 * Analytics event rd_ugc_enter_page_entrance, reporting installation and initialization state plus
 * optional error and activity details, with each field written under its SerializedName key.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RdUgcEnterPageEntranceEvent extends JsonAsyncEvent {
    /**
     * rd_installed and rd_inited are primitive ints, so they can never be null, unlike the three
     * boxed or string fields below.
     */
    @SerializedName("rd_installed")
    public final int rdInstalled;
    @SerializedName("rd_inited")
    public final int rdInited;
    @SerializedName("rd_final_inited")
    @Nullable
    public final Integer rdFinalInited;
    @SerializedName("rd_init_err")
    @Nullable
    public final String rdInitErr;
    @SerializedName("rd_in_act")
    @Nullable
    public final String rdInAct;
    @NotNull
    @Override
    public String getEventName() {
        return "rd_ugc_enter_page_entrance";
    }
    /**
     * Values are stored as passed; the last three may each be null.
     */
    public RdUgcEnterPageEntranceEvent(int rdInstalled, int rdInited, @Nullable Integer rdFinalInited, @Nullable String rdInitErr, @Nullable String rdInAct) {
        super();
        this.rdInstalled = rdInstalled;
        this.rdInited = rdInited;
        this.rdFinalInited = rdFinalInited;
        this.rdInitErr = rdInitErr;
        this.rdInAct = rdInAct;
    }
}
