package com.ss.android.application.ugc

import com.google.gson.annotations.SerializedName

data class UgcSettings2(
    @SerializedName("min_record_duration_sec")
    val minRecordDurationSec: Int,
    @SerializedName("max_record_duration_sec")
    val maxRecordDurationSec: Int,
    @SerializedName("min_local_video_duration_sec")
    val minLocalVideoDurationSec: Int,
    @SerializedName("max_local_video_duration_sec")
    val maxLocalVideoDurationSec: Int = -1,
    @SerializedName("min_local_video_duration_skip_edit_sec")
    val minLocalVideoDurationSkipEditSec: Int,
    @SerializedName("max_local_video_file_size")
    val maxLocalVideoFileSize: Long,
    @SerializedName("max_local_image_file_size")
    val maxLocalImageFileSize: Long,
    @SerializedName("video_edit_max_duration_sec")
    val videoEditMaxDurationSec: Int? = 1200,
    @SerializedName("max_title_length")
    val maxTitleLength: Int? = 1000,
    @SerializedName("ve_beauty_default_white")
    val veBeautyWhiteIntensity: Int,
    @SerializedName("ve_beauty_default_smooth")
    val veBeautySmoothIntensity: Int,
    @SerializedName("ve_sticker_text_size")
    val veInputTextSizeSp: Int,
    @SerializedName("first_enter_view_finder")
    val firstEnterViewFinder: Int,
    @SerializedName("copy_file_before_upload")
    val copyBeforeUpload: Boolean,
    @SerializedName("min_image_compress_size_kb")
    val minImageCompressSizeKB: Int,
    @SerializedName("ugc_holi_fab_holi_marker")
    val ugcHoliFabMarker: Boolean,
    @SerializedName("ugc_ve_fab_lpl_marker")
    val ugcLplFabMarker: Boolean,
    @SerializedName("enable_upload_gif")
    val enableUploadGif: Boolean,
    @SerializedName("upload_gif_max_size")
    val uploadGifMaxSize: Long,
    @SerializedName("ve_default_front_camera")
    val veDefaultFrontCamera: Boolean,
    @SerializedName("show_challenge_fab_tips_count")
    var showChallengeFabTipsCount: Int,
    @SerializedName("show_effect_photo_viewer_tips_count")
    var showEffectPhotoViewerTipsCount: Int,
    @SerializedName("enable_ugc_challenge")
    val enableUgcChallenge: Boolean,
    @SerializedName("ve_guide_max_show_count")
    var veGuideMaxShowDayCount: Int,
    @SerializedName("ve_guide_show_in_app_open_count")
    var veGuideShowInAppOpenCount: Int,
    @SerializedName("ve_guide_show_day_interval")
    var veGuideShowDayInterval: Int,
    @SerializedName("enable_fans_broadcast")
    var enablePostFansBroadcast: Boolean,
    @SerializedName("enable_feed_fans_broadcast")
    var    enableFeedFansBroadcast: Boolean,
    @SerializedName("network_type")
    var    networkType: Int?,
    @SerializedName("enable_ve_effect_preload")
    var    enableVePreload: Boolean,
    @SerializedName("ve_preload_effect_count")
    var    vePreloadEffectSize: Int? = 2,
    @SerializedName("ve_preload_sticker_count")
    var    vePreloadStickerSize: Int? = 2,
    @SerializedName("ve_preload_effect_interval")
    var    vePreloadEffectInterval: Int,
    @SerializedName("ugc_photo_entry_pic_url")
    var    ugcPhotoEntryPicUrl: String,
    @SerializedName("ugc_video_entry_pic_url")
    var    ugcVideoEntryPicUrl: String,
    @SerializedName("ugc_mv_entry_pic_url")
    var    ugcMvEntryPicUrl: String,
    @SerializedName("ugc_entry_pic_url")
    var    ugcEntryPicUrl: String,
    @SerializedName("template_can_user_perceive")
    var    templateCanUserPerceive: Boolean?,
    @SerializedName("template_can_guide_show")
    var    templateCanGuideShow: Boolean?,
    @SerializedName("ugc_ve_effect_recommend_count")
    var    ugcVeEffectRecommendCount: Int,
    @SerializedName("ve_guide_last_show_day_interval")
    var    veGuideLastShowDayInterval: Int,
    @SerializedName("ve_last_post_day_interval")
    var    veLastPostDayInterval: Int,
    @SerializedName("ve_guide_default_click_rate")
    var    veGuideDefaultClickRate: Int,
    @SerializedName("use_old_ugc_guide")
    var    useOldUgcGuide: Boolean,
    @SerializedName("ve_dynamic_sticker_username_length")
    var    veDynamicStickerUsernameLength: Int,

    @SerializedName("media_compress_rate")
    var    mediaCompressRate: Int?,
    @SerializedName("user_status_update_time_interval_min")
    var    userStatusUpdateTimeIntervalMin: Int?,
    @SerializedName("draft_save_max_count")
    var    draftMaxCount: Int?,
    @SerializedName("enable_ugc_work_space_clear")
    var    enableWorkSpaceClear: Boolean?,
    @SerializedName("enable_new_luban")
    var    enableUseNewLuBan: Boolean? = false,
    @SerializedName("luban_image_width_alignment")
    var    lubanImageWidthAlignment: Int? = -1,
    @SerializedName("compress_standard_quality")
    var    compressStandardQuality: Int? = 60,
    @SerializedName("compress_high_quality")
    var    compressHighQuality: Int? = 80,
    @SerializedName("ve_use_take_photo")
    var    veUseTakePhoto: Boolean? = false,
    @SerializedName("default_compress_quality")
    var    defaultCompressQuality: Int? = 0,
    @SerializedName("media_uri_cache_time_in_hour")
    var    uriCacheTimeInHours: Int? = 24,
    @SerializedName("max_custom_watermark_count")
    var    maxCustomWatermarkCount: Int? = 2,
    @SerializedName("max_custom_watermark_count_in_used")
    var    maxCustomWatermarkCountInUsed: Int? = 3,
    @SerializedName("max_custom_watermark_file_size")
    var    maxCustomWatermarkFileSize: Long? = 3 * 1024 * 1024,
    @SerializedName("save_with_watermark")
    var    saveToAlbumWithWaterMark: Boolean? = false,
    @SerializedName("enable_video_preupload")
    var    enableVideoPreupload: Boolean? = false,
    @SerializedName("enable_image_preupload")
    var    enableImagePreupload: Boolean? = false,
    @SerializedName("quick_upload_vote_enable")
    var    voteUploadMask: Boolean? = false,
    @SerializedName("ve_preload_mv_count")
    var    vePreloadMVSize: Int? = 15,
    @SerializedName("quick_upload_template_enable")
    var    templateUploadMask: Boolean? = false,
    @SerializedName("publish_max_retry_cnt")
    var    publishMaxRetryCnt: Int? = 1,
    @SerializedName("image_parallel_cnt")
    var    imageParallelCnt: Int? = 1,
    @SerializedName("video_parallel_cnt")
    var    videoParallelCnt: Int? = 1,
    @SerializedName("new_user_preload_effects")
    var    newUserPreloadEffects: String? = "",
    @SerializedName("new_user_preload_effects_only_video")
    var    newUserPreloadEffectsOnlyVideo: Boolean? = true,
    @SerializedName("entrance_type")
    var    entranceType: Int? = 0,
    @SerializedName("entrance_default_tab")
    var    entranceDefaultTab: Int? = 0,
    @SerializedName("save_in_album_config")
    var    saveInAlbumConfig: String? = "video_vf,photo_vf",
    @SerializedName("mv_preload_force_show_entrance")
    var    mvPreloadForceShowEntrance: Boolean? = false,
    @SerializedName("enable_vboost_in_video_parse")
    var    enableVboostInVideoParse: Boolean? = false,
    @SerializedName("pre_upload_auto_retry")
    var    preuploadAutoRetry: Boolean? = false,
    @SerializedName("enable_ugc_poi_entrance")
    val    enableUgcPoiEntrance: Boolean? = true,
    @SerializedName("ugc_entrance_tabs")
    val    ugcEntranceTabs: List<Int>? = emptyList<Int>(),
    @SerializedName("enable_ugc_get_one_post")
    val    enableGetOnePost: Boolean? = true,
    @SerializedName("pre_upload_mem_threshold_in_mb")
    val    preUploadMemThresholdInMb: Int? = null,
    @SerializedName("entrance_icon_style")
    val    entranceIconStyle: Int? = 0,
    @SerializedName("entrance_icon_res")
    val    entranceIconRes: String? = "",
    @SerializedName("enable_media_chooser_fixed_thread")
    val    mediaChooserFixedThread: Boolean? = false,
    @SerializedName("enable_choose_video_auto_done")
    val    enableChooseVideoAutoDone: Boolean? = false,
    @SerializedName("enable_new_upload_card_feedback")
    var    enableNewUploadCardFeedBack: Boolean = false,

    @SerializedName("enable_new_upload_card_discard")
    var    enableNewUploadCardDiscard: Boolean = false,
    /** Whether the signed-in account administers posts (the upload card may delete any). */
    @SerializedName("is_upload_card_admin")
    var    isUploadCardAdmin: Boolean = false,
    @SerializedName("enable_super_group_recommend")
    val    enableSuperGroupRecommend: Boolean? = null,
    @SerializedName("use_local_file_in_fake_post_card")
    val    useLocalFileInFakePostCard: Boolean? = null,
    @SerializedName("enable_remote_dup_res_detect")
    val    enableRemoteDupResDetect: Boolean = false,
    // 是否启用active video的网络策略
    @SerializedName("enable_video_upload_buffering_strategy")
    val enableBufferingVideoUploadStrategy: Boolean = false,
    @SerializedName("use_new_popup_guide_strategy")
    val useNewPopupGuideStrategy: Boolean? = false,
    @SerializedName("guide_show_last_time_interval_in_day")
    val guideShowLastTimeIntervalInDay: Int? = 7,
    @SerializedName("guide_show_last_post_interval_in_day")
    val guideShowLastPostIntervalInDay: Int? = 7,
    @SerializedName("use_new_vesdk_initializer")
    val useNewVESDKInitializer: Boolean = false,

    @SerializedName("spicy_music_switch")
    val spicyMusicSwitch: Boolean? = false,

    @SerializedName("max_topic_num")
    val maxTopics: Int? = 5,

    @SerializedName("max_trend_topic_num")
    val maxTrendTopics: Int? = 3,

    @SerializedName("enable_post_edit_topic")
    val enablePostEditTopic: Boolean? = false,

    @SerializedName("enable_post_edit_mention")
    val enablePostEditMention: Boolean? = false,

    @SerializedName("is_allow_use_quote")
    val isAllowUseQuote: Boolean?,

    @SerializedName("algorithm_mv_time_out_in_sec")
    val algorithmMVTimeOutInSec: Int? = 20,

    @SerializedName("store_sys_camera_result_to_internal_dir")
    val storeSysCameraResultToInternalDir: Boolean? = false

) {
    // The UGC settings that AppSettingsManager copies into BuzzSettings' preferences on each
    // settings update. A key missing from the server JSON leaves Gson's zero value (null for text).
    @SerializedName("is_entry_enabled")
    var isEntryEnabled: Boolean = false

    @SerializedName("max_video_duration")
    var maxVideoDuration: Int = 0

    @SerializedName("video_config")
    var videoConfig: String? = null

    @SerializedName("image_config")
    var imageConfig: String? = null

    @SerializedName("music_config")
    var musicConfig: String? = null

    @SerializedName("max_image_count")
    var maxImageCount: Int = 0

    @SerializedName("max_text_length")
    var maxTextLength: Int = 0

    @SerializedName("min_video_duration")
    var minVideoDuration: Int = 0

    @SerializedName("is_draft_enabled")
    var isDraftEnabled: Boolean = false

    @SerializedName("is_location_enabled")
    var isLocationEnabled: Boolean = false

    @SerializedName("is_template_enabled")
    var isTemplateEnabled: Boolean = false

    @SerializedName("is_mention_enabled")
    var isMentionEnabled: Boolean = false

    @SerializedName("is_topic_enabled")
    var isTopicEnabled: Boolean = false

    @SerializedName("upload_config")
    var uploadConfig: String? = null

    @SerializedName("video_resolution")
    var videoResolution: String? = null

    @SerializedName("image_quality")
    var imageQuality: String? = null

    @SerializedName("is_sticker_enabled")
    var isStickerEnabled: Boolean = false

    @SerializedName("max_hashtag_count")
    var maxHashtagCount: Int = 0

    @SerializedName("max_mention_count")
    var maxMentionCount: Int = 0

    @SerializedName("effect_config")
    var effectConfig: String? = null

    @SerializedName("filter_config")
    var filterConfig: String? = null

    // An empty companion lets extension functions and properties be declared on
    // UgcSettings2.Companion and called through the class name.
    companion object
}
