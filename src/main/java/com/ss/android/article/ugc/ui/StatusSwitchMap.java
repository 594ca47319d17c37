/*
 * Maps each Status constant by ordinal to a case number: SUCCESS 1, LOADING 2, ERROR 3, and
 * anything else 0. The array is filled once during class initialization.
 */
package com.ss.android.article.ugc.ui;

import com.ss.android.utils.networkenhance.valueobj.Status;

public final class StatusSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 2;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 3;
    }
}
