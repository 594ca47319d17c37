package com.bytedance.i18n.business.framework.push.service;

import android.content.Context;

/**
 * The network job's sync (job 2) of what the server keeps for this device.
 */
public interface SyncService {
    /**
     * Sends what is still to be sent; force sends all of it again. Gives 1 when a request went
     * out, 0 when nothing was sent.
     */
    int sync(Context context, boolean force);
}
