/*
 * Handles a finished UGC upload, registered through ServiceBinding. When both the item id and the
 * group id are present, it notifies the PublishManager service. It then shows a toast chosen by
 * the send channel and content type. Finally it posts an UploadDoneEvent on the default EventBus.
 * The caller's appendParams callback runs on two separate Bundles, so it is invoked twice for each
 * upload.
 */
package com.ss.android.application.ugc;

import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.i18n.PublishManager;
import com.bytedance.i18n.PublishSuccessListener;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.PublishBeanType;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.article.ugc.upload.listeners.UploadDoneWithIdsListener;
import com.ss.android.uilib.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import id.co.quavinia.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ServiceBinding(UploadDoneWithIdsListener.class)
public class UgcUploadDoneHandler implements UploadDoneWithIdsListener {

    private boolean isTopicOrVoteChannel(final UploadDoneEvent.UploadDoneSendChannel channel) {
        return channel == UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL ||
            channel == UploadDoneEvent.UploadDoneSendChannel.VOTE_TASK;
    }

    @Override
    public void onUploadDone(PublishBeanType publishBean, UgcType ugcType, Long itemId,
            Long groupId, Long originGroupId, final UploadDoneEvent.UploadDoneSendChannel sendChannel,
            Function1<? super Bundle, Unit> appendParams) {
        if (itemId != null && groupId != null) {
            Bundle bundle = new Bundle();
            if (appendParams != null) {
                appendParams.invoke(bundle);
            }
            ServiceFactory.getService(PublishManager.class).notifyPublishSuccess(
                new PublishSuccessListener(
                    publishBean, sendChannel != null ? sendChannel : UploadDoneEvent.UploadDoneSendChannel.POPULAR,
                    bundle));
        }

        // Topic-detail and vote-task uploads get no toast. Otherwise PK gets its own message and
        // reposts get another. Video-gallery posts get none, and everything else, including a null
        // ugcType, gets the general message.
        if (!isTopicOrVoteChannel(sendChannel)) {
            if (sendChannel == UploadDoneEvent.UploadDoneSendChannel.PK) {
                ToastUtils.show(R.string.apn, Toast.LENGTH_SHORT);
            } else if (ugcType != null && (ugcType.isRepost() || ugcType == UgcType.VIDEO_GALLERY)) {
                if (ugcType.isRepost()) {
                    ToastUtils.show(R.string.lp, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.show(R.string.ff, Toast.LENGTH_SHORT);
            }
        }
        // A null ugcType gives a null type string; otherwise the string is "repost" or "post".
        String type = ugcType != null ? ugcType.isRepost() ? "repost" : "post" : null;
        // A fresh Bundle, separate from the one sent to PublishManager, so the ids added here
        // never reach that listener.
        Bundle extra = new Bundle();
        if (appendParams != null) {
            appendParams.invoke(extra);
        }
        // Each id is added only when non-null. Example: groupId 42 with the other ids null puts
        // only group_id=42 in the event and skips the PublishManager call above.
        if (groupId != null) {
            extra.putLong("group_id", groupId);
        }
        if (itemId != null) {
            extra.putLong("item_id", itemId);
        }
        if (originGroupId != null) {
            extra.putLong("origin_group_id", originGroupId);
        }
        EventBus.getDefault().post(new UploadDoneEvent(true, type, ugcType, extra, sendChannel));
    }
}
