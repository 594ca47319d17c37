/*
 * Lookup tables that turn enum ordinals into small case numbers, so code can branch on
 * UploadDoneSendChannel and UgcType values through fixed integers.
 */
package com.ss.android.buzz;

import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.UgcType;

public final class UploadChannelSwitchMap {
    /**
     * The array is sized by the enum's value count, so every ordinal has a slot; a slot left unset
     * stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$upload$UploadDoneEvent$UploadDoneSendChannel = new int[UploadDoneEvent.UploadDoneSendChannel.values().length];
    public static final int[] $SwitchMap$com$ss$android$article$ugc$UgcType;

    static {
        // NEARBY, GENERAL, LATEST and TOPIC_DETAIL map to 1 through 4 in that order; for example,
        // a LATEST upload reads 3.
        $SwitchMap$com$bytedance$i18n$ugc$upload$UploadDoneEvent$UploadDoneSendChannel[UploadDoneEvent.UploadDoneSendChannel.NEARBY.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$upload$UploadDoneEvent$UploadDoneSendChannel[UploadDoneEvent.UploadDoneSendChannel.GENERAL.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$upload$UploadDoneEvent$UploadDoneSendChannel[UploadDoneEvent.UploadDoneSendChannel.LATEST.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$upload$UploadDoneEvent$UploadDoneSendChannel[UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL.ordinal()] = 4;
        // Only the two repost types get case numbers; every other UgcType ordinal reads 0.
        $SwitchMap$com$ss$android$article$ugc$UgcType = new int[UgcType.values().length];
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.REPOST_WITH_COMMENT.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.REPOST.ordinal()] = 2;
    }
}
