/*
 * Screens whose effect data the editor handles, each with an event id from 1 to 6 and an editable
 * flag; only VIDEO_EDIT, IMAGE_EDIT and MV_EDIT are editable.
 */
package com.bytedance.i18n.videoedit.editor.model;

public enum EditMode {
    /**
     * 视频编辑-视频编辑界面的特效数据
     */
    VIDEO_EDIT(1, true),
    /**
     * 图片编辑-图片编辑界面的特效数据
     */
    IMAGE_EDIT(2, true),
    /**
     * 封面选择-封面选择界面的特效数据
     */
    COVER_CHOOSE(3, false),
    /**
     * 视频编译-编译界面添加的特效，不允许编辑
     */
    COMPILE(4, false),
    /**
     * Trim-编译界面添加的特效，不允许编辑
     */
    TRIM(5, false),
    /**
     * Mv Edit
     */
    MV_EDIT(6, true);

    public final boolean isEditable;
    /**
     * Ids are set explicitly, so reordering the constants leaves them unchanged.
     */
    public final int eventId;

    EditMode(int eventId, boolean isEditable) {
        this.eventId = eventId;
        this.isEditable = isEditable;
    }

    public final boolean isEditable() {
        return isEditable;
    }

    public final int getEventId() {
        return eventId;
    }
}
