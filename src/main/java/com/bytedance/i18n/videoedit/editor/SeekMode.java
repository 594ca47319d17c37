/*
 * Seek preview modes with bit-flag values: ON_GOING is 0, LAST_SEEK is 1, and the three update
 * variants are 5, 9 and 17, so bit 1 is set in every LAST_SEEK variant. LAST_SEEK must stay
 * declared before them, because their values read it.
 */
package com.bytedance.i18n.videoedit.editor;

/**
 * seek时预览上一秒的模式
 * ON_GOING 实时seek的模式
 * LAST_SEEK Seek到快速ACTION_UP时的模式
 * LAST_SEEK_UPDATE_IN 更新入点\互换入点和出点时seek到入点的模式
 * LAST_SEEK_UPDATE_OUT 更新出点\互换入点和出点时seek到出点的模式
 * LAST_SEEK_UPDATE_IN_OUT
 */
public enum SeekMode {
    ON_GOING(0),
    LAST_SEEK(1),
    LAST_SEEK_UPDATE_IN(4 | LAST_SEEK.getMode()),
    LAST_SEEK_UPDATE_OUT(8 | LAST_SEEK.getMode()),
    LAST_SEEK_UPDATE_IN_OUT(0x10 | LAST_SEEK.getMode());

    public final int mode;

    SeekMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }
}
