package com.bytedance.i18n.ugc.router.api;

import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.bean.UgcArticleInfo;

/**
 * Options of a UGC route: where the published item goes and the article it is made from.
 */
public class UgcRouterParams {
    private UploadDoneEvent.UploadDoneSendChannel sendChannel;
    private UgcArticleInfo articleInfo;

    public UploadDoneEvent.UploadDoneSendChannel getSendChannel() {
        return sendChannel;
    }

    public void setSendChannel(UploadDoneEvent.UploadDoneSendChannel sendChannel) {
        this.sendChannel = sendChannel;
    }

    public UgcArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(UgcArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }
}
