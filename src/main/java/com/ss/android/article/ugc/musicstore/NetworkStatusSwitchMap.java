/*
 * Maps the ordinal of each network Status constant to a case number so callers can switch on it.
 */
package com.ss.android.article.ugc.musicstore;

import com.ss.android.utils.networkenhance.valueobj.Status;

public final class NetworkStatusSwitchMap {
    /**
     * LOADING, ERROR and SUCCESS become 1, 2 and 3; unlisted constants keep the default 0.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.SUCCESS.ordinal()] = 3;
    }
}
