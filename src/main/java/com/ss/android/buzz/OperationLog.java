/*
 * Gson record of one operation: who did it, its type and its time, read from user_name, op_type
 * and time. Each field stays null when its key is absent.
 */
package com.ss.android.buzz;

import com.google.gson.annotations.SerializedName;

public final class OperationLog {
    public OperationLog() {
        super();
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getOpType() {
        return this.opType;
    }

    public final Long getTime() {
        return this.time;
    }

    @SerializedName("user_name")
    public String userName;

    @SerializedName("op_type")
    public String opType;

    @SerializedName("time")
    public Long time;
}
