/*
 * Lets switch code branch on PreloadStatus through a fixed table indexed by each constant's
 * ordinal, so the case numbers do not follow the enum's declaration order.
 */
package com.ss.android.videopreload.model;

// Maps PreloadStatus ordinals to switch case indices.
public final class PreloadStatusSwitchMap {
    /**
     * Sized to the enum's value count; any constant not set in the static block maps to 0, which
     * no case uses.
     */
    public static final int[] $SwitchMap$com$ss$android$videopreload$model$PreloadStatus = new int[PreloadStatus.values().length];

    static {
        // PREPARE through CANCELED get cases 1 to 5; for example, a lookup at SUCCESS.ordinal()
        // yields 2.
        $SwitchMap$com$ss$android$videopreload$model$PreloadStatus[PreloadStatus.PREPARE.ordinal()] = 1;
        $SwitchMap$com$ss$android$videopreload$model$PreloadStatus[PreloadStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$ss$android$videopreload$model$PreloadStatus[PreloadStatus.FINISHED.ordinal()] = 3;
        $SwitchMap$com$ss$android$videopreload$model$PreloadStatus[PreloadStatus.RUNNING.ordinal()] = 4;
        $SwitchMap$com$ss$android$videopreload$model$PreloadStatus[PreloadStatus.CANCELED.ordinal()] = 5;
    }
}
