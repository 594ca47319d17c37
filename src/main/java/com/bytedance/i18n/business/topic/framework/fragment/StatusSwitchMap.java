/*
 * Lookup table from each network Status ordinal to a small case number, so code can branch on a
 * status with plain integers.
 */
package com.bytedance.i18n.business.topic.framework.fragment;

import com.ss.android.utils.networkenhance.valueobj.Status;

public final class StatusSwitchMap {
    /**
     * Sized to the Status count; LOADING, SUCCESS and ERROR get 1, 2 and 3, and any ordinal not
     * set below stays 0.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 3;
    }
}
