/*
 * Holds the options of one UGC route as nullable fields, each read and written through its own
 * getter and setter, which store and return the value as given with no checks or copying. The
 * challenge is the one option with two views: getChallenge returns the object, while
 * getChallengeBean and setChallengeBean convert it to and from JSON with the default Gson. Both
 * pairs share the single challenge field. Boxed types let every number and flag stay null when
 * unset.
 */
package com.bytedance.i18n.ugc.router.api;

import com.bytedance.i18n.ugc.bean.UgcTitleBean;
import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.bean.UgcArticleInfo;
import com.ss.android.article.ugc.bean.UgcMediasBean;
import com.ss.android.article.ugc.bean.UgcPathType;
import com.ss.android.buzz.BuzzChallenge;
import com.ss.android.buzz.BuzzGroupPermission;
import com.ss.android.buzz.PkParams;
import com.ss.android.utils.GsonProvider;

/**
 * Options of a UGC route: where the published item goes, the article it is made from, and what the
 * publish page starts with. Unset options stay null and are left out of the route's bundle.
 */
public class UgcRouterParams {
    private UploadDoneEvent.UploadDoneSendChannel sendChannel;
    private UgcArticleInfo articleInfo;
    private UgcTitleBean titleBean;
    private String content;
    private BuzzGroupPermission permission;
    /**
     * Backs both the object and the JSON accessors; whichever setter ran last decides its value.
     */
    private BuzzChallenge challenge;
    private String extraInfo;
    private UgcMediasBean mediasBean;
    private PkParams pkParams;
    /**
     * Boxed, so null means unset; unboxing it to an int while it is null throws a
     * NullPointerException.
     */
    private Integer flag;
    private UgcPathType pathType;
    /**
     * Boxed for the same reason as flag, so null stays distinct from 0.
     */
    private Long code;
    private String extraText;
    private String titleEditHint;
    private String topicId;
    // A UGC link's template effect and entrance tab (UgcRouteHandler).
    private String effectId;
    private Integer tabIndex;
    // The most media the chooser lets be picked, and whether the editor may keep a draft.
    private Integer maxSelectCount;
    /**
     * Null means unset, a third state besides true and false.
     */
    private Boolean enableDraft;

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

    public UgcTitleBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(UgcTitleBean titleBean) {
        this.titleBean = titleBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BuzzGroupPermission getPermission() {
        return permission;
    }

    public void setPermission(BuzzGroupPermission permission) {
        this.permission = permission;
    }

    /**
     * The challenge as JSON, the form a draft keeps it in.
     */
    public String getChallengeBean() {
        // A null challenge gives null, not the JSON text "null". Otherwise each call serializes
        // the object again, so changes made to it show up in the next result.
        return challenge == null ? null : GsonProvider.getDefaultGson().toJson(challenge);
    }

    public void setChallengeBean(String challengeBean) {
        // Null clears the challenge. Malformed JSON makes Gson throw before the assignment, so the
        // earlier challenge stays; the JSON text "null" parses to null and clears it too.
        this.challenge = challengeBean == null ? null : GsonProvider.getDefaultGson().fromJson(challengeBean, BuzzChallenge.class);
    }

    public BuzzChallenge getChallenge() {
        return challenge;
    }

    public void setChallenge(BuzzChallenge challenge) {
        // Replaces any challenge parsed by setChallengeBean; the next getChallengeBean serializes
        // this object.
        this.challenge = challenge;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public UgcMediasBean getMediasBean() {
        return mediasBean;
    }

    public void setMediasBean(UgcMediasBean mediasBean) {
        this.mediasBean = mediasBean;
    }

    public PkParams getPkParams() {
        return pkParams;
    }

    public void setPkParams(PkParams pkParams) {
        this.pkParams = pkParams;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public UgcPathType getPathType() {
        return pathType;
    }

    public void setPathType(UgcPathType pathType) {
        this.pathType = pathType;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * The hint the publish page's title shows while it is empty.
     */
    public String getTitleEditHint() {
        return titleEditHint;
    }

    public void setTitleEditHint(String titleEditHint) {
        this.titleEditHint = titleEditHint;
    }

    /**
     * The topic the post is started from (its id as text).
     */
    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getEffectId() {
        return effectId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        // Stored as given; nothing here checks it against the tabs that exist.
        this.tabIndex = tabIndex;
    }

    public Integer getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(Integer maxSelectCount) {
        // Kept as given, so zero or a negative count passes through unchanged to whoever reads it.
        this.maxSelectCount = maxSelectCount;
    }

    public Boolean getEnableDraft() {
        return enableDraft;
    }

    public void setEnableDraft(Boolean enableDraft) {
        this.enableDraft = enableDraft;
    }
}
