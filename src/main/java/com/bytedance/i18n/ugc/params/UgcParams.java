/*
 * Collects typed ParamKey constants, each pairing a string name with a value class, for passing
 * UGC flow parameters. Each key is a static field, reachable directly or through getters on a
 * singleton that return the same static objects. Three lowercase aliases point at the very objects
 * held by TRACE_PARAM, TITLE and SEND_CHANNEL, so both names address identical keys. Keys for
 * primitive values record Long.TYPE, Boolean.TYPE or Integer.TYPE rather than the boxed classes.
 */
package com.bytedance.i18n.ugc.params;

import com.bytedance.i18n.ugc.bean.UgcTitleBean;
import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.bytedance.mediachooser.MediaChooserOptions;
import com.ss.android.article.ugc.bean.UgcArticleInfo;
import com.ss.android.article.ugc.bean.UgcMediasBean;
import com.ss.android.article.ugc.bean.UgcPathType;
import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.article.ugc.bean.key.ParamKey;
import com.ss.android.buzz.BuzzChallenge;
import com.ss.android.buzz.BuzzGroupPermission;
import com.ss.android.buzz.BuzzMusic;
import com.ss.android.buzz.PkParams;

public final class UgcParams {
    /**
     * Shared instance whose getters only return static fields; it holds no state of its own.
     */
    public static final UgcParams INSTANCE = new UgcParams();
    /**
     * The first argument is the key's name string and the second the class of the value it
     * carries.
     */
    public static final ParamKey<UgcTraceParams> TRACE_PARAM = new ParamKey<>("trace_param", UgcTraceParams.class);
    public static final ParamKey<UgcTitleBean> TITLE = new ParamKey<>("title", UgcTitleBean.class);
    public static final ParamKey<UploadDoneEvent.UploadDoneSendChannel> SEND_CHANNEL = new ParamKey<>("send_channel", UploadDoneEvent.UploadDoneSendChannel.class);
    // The keys above under the names the UGC route handler uses.
    public static final ParamKey<UgcTraceParams> ugcTraceParams = TRACE_PARAM;
    /**
     * Same object as TITLE, not a second key, so titleBean == TITLE.
     */
    public static final ParamKey<UgcTitleBean> titleBean = TITLE;
    /**
     * Same object as SEND_CHANNEL, so values reached through either name match.
     */
    public static final ParamKey<UploadDoneEvent.UploadDoneSendChannel> sendChannel = SEND_CHANNEL;
    public static final ParamKey<PkParams> PK_PARAMS = new ParamKey<>("pk_params", PkParams.class);
    public static final ParamKey<BuzzGroupPermission> PERMISSION = new ParamKey<>("permission", BuzzGroupPermission.class);
    public static final ParamKey<UgcMediasBean> MEDIAS_PARAM = new ParamKey<>("medias_param", UgcMediasBean.class);
    public static final ParamKey<MediaChooserOptions> MEDIA_CHOOSER_PARAM = new ParamKey<>("media_chooser_param", MediaChooserOptions.class);
    public static final ParamKey<String> PUB_TITLE_EDIT_HINT = new ParamKey<>("pub_title_edit_hint", String.class);
    public static final ParamKey<UgcArticleInfo> ARTICLE_INFO = new ParamKey<>("article_info", UgcArticleInfo.class);
    public static final ParamKey<BuzzChallenge> CHALLENGE_BEAN = new ParamKey<>("challenge_bean", BuzzChallenge.class);
    public static final ParamKey<String> ENTER_FROM_ID = new ParamKey<>("enter_from_id", String.class);
    public static final ParamKey<BuzzMusic> UGC_MUSIC = new ParamKey<>("ugc_music", BuzzMusic.class);
    /**
     * Long.TYPE is the primitive long class, so this key's recorded type differs from Long.class.
     */
    public static final ParamKey<Long> EDITOR_MODEL = new ParamKey<>("editor_model", Long.TYPE);
    /**
     * The editor state (VE state id) of a chosen video that goes through the trim page.
     */
    public static final ParamKey<Long> VIDEO_DURATION = new ParamKey<>("video_duration", Long.TYPE);
    /**
     * Boolean.TYPE records the primitive boolean class rather than Boolean.class.
     */
    public static final ParamKey<Boolean> KEYBOARD_SHOW = new ParamKey<>("keyboard_show", Boolean.TYPE);
    /**
     * Carries an UgcPathType value under the name "ugc_path_type".
     */
    public static final ParamKey<UgcPathType> UGC_PATH_TYPE = new ParamKey<>("ugc_path_type", UgcPathType.class);
    public static final ParamKey<String> PAGER_ENTRANCE_TAB = new ParamKey<>("pager_entrance_tab", String.class);
    public static final ParamKey<String> SPECIFIC_TEMPLATE_EFFECT_ID = new ParamKey<>("specific_template_effect_id", String.class);
    public static final ParamKey<Boolean> IS_REMINDED_BEYOND_TOPIC_LIMIT = new ParamKey<>("is_reminded_beyond_topic_limit", Boolean.TYPE);
    /**
     * CONTENT through EXTRA_TEXT, like VIDEO_DURATION, have no instance getter and are reached
     * only as static fields.
     */
    public static final ParamKey<String> CONTENT = new ParamKey<>("content", String.class);
    public static final ParamKey<String> EXTRA_INFO = new ParamKey<>("extra_info", String.class);
    /**
     * FLAG and CODE record Integer.TYPE, the primitive int class.
     */
    public static final ParamKey<Integer> FLAG = new ParamKey<>("flag", Integer.TYPE);
    public static final ParamKey<Integer> CODE = new ParamKey<>("code", Integer.TYPE);
    public static final ParamKey<String> EXTRA_TEXT = new ParamKey<>("extra_text", String.class);

    /**
     * Each getter returns its static constant, so INSTANCE.getTraceParam() == TRACE_PARAM holds;
     * swapping a constant changes both access paths at once.
     */
    public final ParamKey<UgcTraceParams> getTraceParam() {
        return TRACE_PARAM;
    }

    public final ParamKey<UgcTitleBean> getTitle() {
        return TITLE;
    }

    public final ParamKey<UploadDoneEvent.UploadDoneSendChannel> getSendChannel() {
        return SEND_CHANNEL;
    }

    public final ParamKey<PkParams> getPkParams() {
        return PK_PARAMS;
    }

    public final ParamKey<BuzzGroupPermission> getPermission() {
        return PERMISSION;
    }

    public final ParamKey<UgcMediasBean> getMediasParam() {
        return MEDIAS_PARAM;
    }

    public final ParamKey<MediaChooserOptions> getMediaChooserParam() {
        return MEDIA_CHOOSER_PARAM;
    }

    public final ParamKey<String> getPubTitleEditHint() {
        return PUB_TITLE_EDIT_HINT;
    }

    public final ParamKey<UgcArticleInfo> getArticleInfo() {
        return ARTICLE_INFO;
    }

    public final ParamKey<BuzzChallenge> getChallengeBean() {
        return CHALLENGE_BEAN;
    }

    public final ParamKey<String> getEnterFromId() {
        return ENTER_FROM_ID;
    }

    public final ParamKey<BuzzMusic> getUgcMusic() {
        return UGC_MUSIC;
    }

    /**
     * Returns the Long.TYPE key; no getter exists for VIDEO_DURATION.
     */
    public final ParamKey<Long> getEditorModel() {
        return EDITOR_MODEL;
    }

    public final ParamKey<Boolean> getKeyboardShow() {
        return KEYBOARD_SHOW;
    }

    public final ParamKey<UgcPathType> getUgcPathType() {
        return UGC_PATH_TYPE;
    }

    public final ParamKey<String> getPagerEntranceTab() {
        return PAGER_ENTRANCE_TAB;
    }

    public final ParamKey<String> getSpecificTemplateEffectId() {
        return SPECIFIC_TEMPLATE_EFFECT_ID;
    }

    /**
     * Last getter; keys declared from CONTENT onward have no instance accessor.
     */
    public final ParamKey<Boolean> getIsRemindedBeyondTopicLimit() {
        return IS_REMINDED_BEYOND_TOPIC_LIMIT;
    }
}
