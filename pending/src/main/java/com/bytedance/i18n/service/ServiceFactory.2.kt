/*
 * Looks up a fixed integer mode for a service type by comparing the given Class against a long
 * list of class literals, and falls back to 0 when none of them matches. It also defines a
 * key-based wrapper whose identity is its key, one optional listener, and two concurrent maps
 * keyed by Class. getMode keeps no state of its own and never reads the maps or the listener, so
 * it gives the same answer from any thread at any time. Keyed's equals and hashCode decide
 * membership in the LinkedHashSet values of keyedServices, where wrappers with equal keys collapse
 * into one entry. The two Listener callbacks both take a service class, an implementation class,
 * an Int mode like the one getMode returns, and a Long cost.
 */
package com.bytedance.i18n.service

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.buzz.profile.service.IEditProfileService
import com.ss.android.utils.context.IUserContext
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

// Service registry: maps each known service type to its registration mode, and holds the
// keyed-service wrapper and the listener contract used by the rest of the registry.
object ServiceFactory {
    // Equality and hash code depend on the key only.
    abstract class Keyed<T : Any> {
        /**
         * Any non-null value can serve as the key. Both equals and hashCode delegate to it, so the
         * key's hash must stay the same while the wrapper sits in a hashed collection such as a
         * keyedServices set. If the hash changed, the set could no longer find or remove that
         * entry.
         */
        abstract val key: Any
        /**
         * Produces the wrapped value on demand. The T : Any bound makes the result non-null in
         * Kotlin. Nothing here caches the value, so whether each call builds a new instance is
         * left to the subclass.
         */
        abstract fun provide(): T
        /**
         * Reuses the key's hash so that two wrappers which compare equal always land in the same
         * bucket. For example, two wrappers keyed by the String "feed" both hash to
         * "feed".hashCode().
         */
        override fun hashCode(): Int {
            return key.hashCode()
        }

        /**
         * Only the key is compared; the concrete subclass and the type argument are ignored. A
         * Keyed<String> and a Keyed<Int> with equal keys therefore count as the same element in a
         * set.
         */
        override fun equals(other: Any?): Boolean {
            // The safe cast gives null for anything that is not a Keyed, including null itself.
            // Because key is non-null, key == null is false, so such comparisons return false
            // without throwing. Two Keyed objects are compared with the key's own equals: keys 7
            // and 7 give true, while keys 7 and "7" give false.
            return key == (other as? Keyed<*>)?.key
        }
    }

    /**
     * Holds a single listener at a time, so assigning a new one replaces the earlier one. The
     * default is null, so any code that notifies through this property has to allow for no
     * listener, for example with a safe call such as listener?.onServiceCreated(...).
     */
    var listener: Listener? = null

    /**
     * Keys are Class objects, so entries are told apart per loaded class. ConcurrentHashMap
     * rejects null keys and null values, so a get that returns null means only that no entry
     * exists for that class.
     */
    private val cachedServices: MutableMap<Class<*>, MutableList<*>?> = ConcurrentHashMap()
    /**
     * Each set keeps insertion order and, through Keyed.equals and hashCode, holds at most one
     * wrapper per key. Adding a second wrapper with an equal key leaves the first one in place,
     * and add returns false.
     */
    private val keyedServices: MutableMap<Class<*>, LinkedHashSet<Keyed<*>>> = ConcurrentHashMap()

    // Returns the registration mode of a service type, or 0 when the type is not listed.
    @JvmStatic
    fun <T : Any> getMode(clazz: Class<T>): Int {
        // Kotlin turns this subject form into equality checks of clazz against each class literal
        // in the order written, and the first match returns. Class equality is identity within one
        // class loader, so only the exact listed type matches, never a subclass or an implementing
        // class. Passing an implementation's class instead of AppCoreService::class.java falls
        // through to 0. The T bound does not affect which branch is chosen, and @JvmStatic lets
        // Java callers write ServiceFactory.getMode(...) directly.
        when (clazz) {
            // This is the first branch: a lookup for ItemMarker::class.java returns 1 after a
            // single comparison. Types lower down pay for every earlier comparison. Their position
            // changes only the lookup cost, not the value returned, as long as each class literal
            // appears once.
            com.bytedance.i18n.android.marker.ItemMarker::class.java -> return 1
            // AppCoreService and the three feedback types after it all return 2.
            // getMode(AppCoreService::class.java) and an unchecked Class reference to the same
            // type both reach this branch and give 2.
            com.ss.android.application.app.core.api.AppCoreService::class.java -> return 2
            com.ss.android.application.app.feedback.FeedbackEntryService::class.java -> return 2
            com.ss.android.application.app.feedback.FeedbackUploadService::class.java -> return 2
            com.ss.android.application.app.feedback.FeedbackSettingService::class.java -> return 2
            // RouteHandler returns 23. The values above 8 in this table are 23, 50, 46, 17 and 15.
            // FeedLifecycleObserver is the only other branch that also returns 23.
            com.bytedance.i18n.router.impl.RouteHandler::class.java -> return 23
            com.ss.android.application.app.feedback.extra.FeedbackExtraService::class.java -> return 2
            com.ss.android.application.app.feedback.FeedbackService::class.java -> return 2
            // VideoQualityRepository returns 2, and so does VideoQualityService further down. Each
            // branch is a separate literal, so changing one does not change the other.
            com.bytedance.i18n.business.video.quality.VideoQualityRepository::class.java -> return 2
            com.ss.android.application.app.core.util.slardar.alog.AlogService::class.java -> return 2
            com.bytedance.i18n.business.framework.api.service.ProcessService::class.java -> return 2
            // DeferredAppLinkService returns 1, while its framework neighbours ProcessService and
            // DeviceService return 2. The mode is set per type, not per package.
            com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.DeviceService::class.java -> return 2
            // JsonService and the five framework api services after it, through PermissionService,
            // return 1 in a row. No shared rule derives these values, so changing any of them
            // means editing each branch.
            com.bytedance.i18n.business.framework.api.service.JsonService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.KeyValueService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.NetworkStateService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.ResourceService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.SchemeService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.PermissionService::class.java -> return 1
            // LegacyDataService returns 5. The other branches that return 5 are
            // DelegateTransformer, I18nApiService, RecyclerViewConfig and WatermarkFactory, five
            // in all.
            com.bytedance.i18n.business.framework.legacy.service.data.LegacyDataService::class.java -> return 5
            com.bytedance.i18n.business.framework.api.service.ImageService::class.java -> return 2
            com.bytedance.i18n.business.framework.api.service.WebService::class.java -> return 2
            com.bytedance.crash.f_2::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.VersionService::class.java -> return 2
            // AppExtraService, ImageCommonService and ImageLoaderManager each return 1.
            // ImageLoaderFactory and ImageLoaderStatistics, much further down, also return 1, but
            // a lookup for them must first get past these branches.
            com.ss.android.extra.AppExtraService::class.java -> return 1
            com.ss.android.framework.image.ImageCommonService::class.java -> return 1
            com.ss.android.framework.imageloader.base.ImageLoaderManager::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.ThreadService::class.java -> return 2
            com.bytedance.i18n.business.framework.api.service.OrientationService::class.java -> return 1
            com.bytedance.i18n.business.framework.api.service.QueueService::class.java -> return 2
            // ContextProvider returns 1, and ContextHolder, listed much later, also returns 1.
            // Both are matched only by their exact class literal.
            com.ss.android.utils.context.ContextProvider::class.java -> return 1
            // This is the only branch in the table that returns 7.
            org.greenrobot.eventbus.a.d::class.java -> return 7
            com.bytedance.i18n.business.feature.api.DelegateTransformer::class.java -> return 5
            com.bytedance.i18n.business.extra.base.ExtraConfigService::class.java -> return 2
            com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleObserver::class.java -> return 23
            // FeedExtraComponent returns 17. FeedLifecycleDispatcher and UgcStrategyService are
            // the other two branches with 17.
            com.ss.android.buzz.feed.extra.base.FeedExtraComponent::class.java -> return 17
            com.ss.android.buzz.fragment.FragmentFactory::class.java -> return 2
            com.ss.android.buzz.home.HomeFeatureService::class.java -> return 1
            com.bytedance.i18n.business.extra.base.ExtraGuideService::class.java -> return 2
            com.ss.android.buzz.home.HomeTabService::class.java -> return 2
            com.bytedance.i18n.business.extra.base.ExtraHostService::class.java -> return 1
            com.ss.android.buzz.ug.data.UgDataService::class.java -> return 2
            com.ss.android.buzz.base.core.BaseCoreService::class.java -> return 2
            com.ss.android.buzz.base.core.BaseCoreConfig::class.java -> return 1
            com.bytedance.i18n.business.extra.base.bridge.api.ExtraBridgeService::class.java -> return 2
            com.ss.android.buzz.ug.homebanner.HomeBannerHelper::class.java -> return 1
            com.bytedance.i18n.business.extra.base.ExtraEventService::class.java -> return 2
            com.bytedance.i18n.business.data.api.base.DataApiService::class.java -> return 2
            // I18nCommonService returns 6, as do IUserContext, ShareExtraService and
            // InitBridgeService, four branches in all.
            com.bytedance.i18n.common.I18nCommonService::class.java -> return 6
            com.bytedance.i18n.business.helper.api.BusinessHelperService::class.java -> return 2
            // UiLanguageService is one of eight branches that return 4. The others are
            // StorageGroupService, TopicConfigService, MediaChooserFactory,
            // WorkspaceCommonService, WorkspaceMonitorService, SlowboatStrategyService and
            // I18nShareApiService.
            android.ss.com.uilanguage.UiLanguageService::class.java -> return 4
            com.bytedance.i18n.business.helper.api.BusinessHelperConfig::class.java -> return 1
            com.ss.android.buzz.photoviewer.api.PhotoViewerService::class.java -> return 2
            com.ss.android.framework.hybird.HybridFeatureService::class.java -> return 2
            // From BuzzApiService through BuzzDataService, the values go 1, 2, 1, 1, 1.
            // BuzzConfigService is the one 2 among its Buzz neighbours here.
            com.ss.android.buzz.api.BuzzApiService::class.java -> return 1
            com.ss.android.buzz.BuzzConfigService::class.java -> return 2
            com.ss.android.buzz.BuzzAppService::class.java -> return 1
            com.ss.android.buzz.BuzzAppConfig::class.java -> return 1
            com.ss.android.buzz.data.BuzzDataService::class.java -> return 1
            com.ss.android.framework.hybird.HybridDataService::class.java -> return 2
            com.ss.android.buzz.router.BuzzRouterService::class.java -> return 2
            com.ss.android.buzz.helper.BuzzHelperService::class.java -> return 2
            com.ss.android.buzz.helper.BuzzHelperConfig::class.java -> return 2
            // I18nApiService returns 5, while I18nBaseService and I18nConfigService further down
            // return 2 and I18nExtraService returns 1.
            com.ss.android.i18n.api.I18nApiService::class.java -> return 5
            // StorageEntryService returns 3 and the very next branch, StorageGroupService, returns
            // 4, so types from the same interfaces package do not share a mode.
            // StorageEntryService is one of ten branches that return 3.
            com.bytedance.i18n.sdk.storage.interfaces.StorageEntryService::class.java -> return 3
            com.bytedance.i18n.sdk.storage.interfaces.StorageGroupService::class.java -> return 4
            com.bytedance.i18n.business.topic.framework.TopicFrameworkService::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.feature.data.TopicDataService::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.feature.common.TopicCommonService::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.feature.api.TopicApiService::class.java -> return 1
            com.ss.android.buzz.service.topic.TopicBaseService::class.java -> return 2
            com.ss.android.buzz.service.topic.TopicFeatureService::class.java -> return 2
            // IUserContext is named through its import, which resolves to the same Class object as
            // a fully qualified literal. getMode(IUserContext::class.java) therefore stops here
            // and returns 6.
            IUserContext::class.java -> return 6
            com.ss.android.application.article.share.refactor.extra.ShareExtraService::class.java -> return 6
            com.bytedance.i18n.business.topic.framework.config.TopicConfigService::class.java -> return 4
            // CardService returns 50, the largest value in the table, and no other branch shares
            // it. A caller comparing modes must accept values well above single digits, such as
            // this 50 and the 46 of the next branch.
            com.ss.android.buzz.card.api.CardService::class.java -> return 50
            // JigsawTransformer returns 46, the second largest value, and it is the only branch
            // with 46.
            com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer::class.java -> return 46
            // FeedLifecycleDispatcher returns 17, while its sibling FeedLifecycleObserver returns
            // 23. FeedLifecycleState, FeedLifecycleUpdater and FeedLifecycleTracker all return 1.
            com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleDispatcher::class.java -> return 17
            com.bytedance.i18n.business.trends.service.TrendsApiService::class.java -> return 2
            com.bytedance.i18n.business.trends.service.TrendsBaseService::class.java -> return 2
            com.bytedance.i18n.lynx.page.LynxPageService::class.java -> return 1
            com.bytedance.i18n.business.framework.base.api.BaseJobService::class.java -> return 1
            com.bytedance.i18n.business.trends.service.TrendsCommonService::class.java -> return 2
            com.bytedance.i18n.business.trends.service.TrendsDataService::class.java -> return 2
            com.bytedance.i18n.business.framework.api.service.LocaleService::class.java -> return 1
            com.bytedance.i18n.business.service.api.BusinessExtraService::class.java -> return 2
            com.bytedance.i18n.android.feed.card.base.CardGroupService::class.java -> return 2
            com.bytedance.i18n.business.service.feed.api.FeedApiService::class.java -> return 2
            com.bytedance.i18n.business.service.feed.core.FeedCoreService::class.java -> return 2
            com.bytedance.i18n.business.service.feed.FeedDataService::class.java -> return 1
            // InitBridgeService returns 6, while InitBridgeConfig, near the end, returns 1. A
            // lookup for the config type passes this branch without matching, because the two are
            // different Class objects.
            com.bytedance.i18n.foundation.init_bridge.InitBridgeService::class.java -> return 6
            com.bytedance.i18n.android.feed.card.base.CardCommonService::class.java -> return 2
            com.bytedance.i18n.business.service.feed.FeedConfigService::class.java -> return 2
            com.ss.android.buzz.feed.analyse.FeedAnalyseHelper::class.java -> return 2
            // RecyclerViewConfig returns 5, the same value as WatermarkFactory a few branches
            // below and LegacyDataService near the top.
            com.ss.android.uilib.recyclerview.RecyclerViewConfig::class.java -> return 5
            com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleState::class.java -> return 1
            com.ss.android.article.ugc.upload.UgcUploadService::class.java -> return 1
            com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleUpdater::class.java -> return 1
            com.ss.android.buzz.section.interactionbar.InteractionBarService::class.java -> return 2
            com.ss.android.buzz.section.interactionbar.api.InteractionBarDataService::class.java -> return 2
            com.ss.android.buzz.setting.SettingGeneralService::class.java -> return 2
            com.ss.android.buzz.setting.SettingHelperService::class.java -> return 2
            com.ss.android.buzz.watermark.refactor.WatermarkFactory::class.java -> return 5
            com.ss.android.buzz.util.extensions.ExtensionsConfig::class.java -> return 1
            com.ss.android.buzz.feed.job.FeedJobService::class.java -> return 2
            com.ss.android.buzz.comment.base.CommentExtraService::class.java -> return 2
            com.ss.android.buzz.comment.CommentService::class.java -> return 2
            com.ss.android.buzz.polaris.PolarisService::class.java -> return 2
            com.ss.android.buzz.polaris.common.PolarisApiService::class.java -> return 2
            com.ss.android.buzz.polaris.common.PolarisCommonService::class.java -> return 2
            com.ss.android.buzz.polaris.common.PolarisBaseService::class.java -> return 2
            // SocialFeatureService returns 3, while BlockDataService right after it returns 2.
            // Neighbouring branches give no hint of each other's values.
            com.ss.android.buzz.social.SocialFeatureService::class.java -> return 3
            com.ss.android.buzz.block.BlockDataService::class.java -> return 2
            com.ss.android.buzz.profile.album.AlbumCommonService::class.java -> return 2
            com.ss.android.buzz.profile.album.AlbumDataService::class.java -> return 2
            com.ss.android.application.social.account.business.view.email.EmailViewService::class.java -> return 1
            com.ss.android.buzz.profile.api.ProfileApiService::class.java -> return 2
            // IEditProfileService is named through its import, so
            // getMode(IEditProfileService::class.java) returns 2 here. The fully qualified
            // ProfileDataService next to it also returns 2.
            IEditProfileService::class.java -> return 2
            com.ss.android.buzz.profile.service.ProfileDataService::class.java -> return 2
            // Among the guide types, GuideFeatureService, GuideDataService, GuideJobService and
            // GuideHelperService return 1, and the rest return 2. BuzzGuideService returns 2 and
            // BuzzGuideConfig returns 1.
            com.bytedance.i18n.business.guide.service.GuideFeatureService::class.java -> return 1
            com.bytedance.i18n.business.guide.service.GuideGeneralService::class.java -> return 2
            com.bytedance.i18n.business.guide.service.GuideInfoService::class.java -> return 2
            com.bytedance.i18n.business.guide.service.GuideApiService::class.java -> return 2
            com.bytedance.i18n.business.guide.service.GuideBaseService::class.java -> return 2
            com.bytedance.i18n.business.guide.service.GuideDataService::class.java -> return 1
            com.ss.android.buzz.BuzzGuideService::class.java -> return 2
            com.bytedance.i18n.business.guide.service.GuideJobService::class.java -> return 1
            com.bytedance.i18n.business.guide.service.GuideHelperService::class.java -> return 1
            com.ss.android.buzz.BuzzGuideConfig::class.java -> return 1
            com.ss.android.buzz.follow.FollowService::class.java -> return 2
            com.bytedance.i18n.business.common.api.CommonHelperService::class.java -> return 1
            com.bytedance.i18n.business.common.api.CommonInfoService::class.java -> return 2
            com.bytedance.i18n.business.common.api.CommonFeatureService::class.java -> return 2
            com.ss.android.buzz.query.QueryCommonService::class.java -> return 1
            com.bytedance.i18n.business.common.api.CommonJobService::class.java -> return 2
            // The six privacy branches from PrivacyApiService through PrivacyExtraService all
            // return 2.
            com.ss.android.buzz.privacy.PrivacyApiService::class.java -> return 2
            com.ss.android.buzz.privacy.PrivacyJobService::class.java -> return 2
            com.ss.android.buzz.privacy.service.api.PrivacyServiceBase::class.java -> return 2
            com.ss.android.buzz.privacy.PrivacyDataService::class.java -> return 2
            com.ss.android.buzz.privacy.service.api.PrivacyServiceApi::class.java -> return 2
            com.ss.android.buzz.privacy.PrivacyExtraService::class.java -> return 2
            com.bytedance.i18n.business.general.api.BusinessGeneralService::class.java -> return 2
            com.ss.android.application.app.splash.SplashBaseService::class.java -> return 2
            com.ss.android.application.article.ad.api.AdCommonService::class.java -> return 2
            com.ss.android.application.article.ad.extra.AdExtraService::class.java -> return 2
            com.ss.android.application.article.ad.extra.base.AdExtraBaseService::class.java -> return 1
            com.ss.android.application.app.splash.SplashApiService::class.java -> return 2
            com.ss.android.application.article.ad.extra.AdHelperService::class.java -> return 2
            com.ss.android.application.article.ad.extra.AdDataService::class.java -> return 2
            com.ss.android.application.article.ad.extra.AdGeneralService::class.java -> return 2
            // SwitchAccountService returns 1, and PluginCommonService after it returns 2. The six
            // account base and common branches that follow, from AccountBaseService to
            // AccountBaseData, all return 1.
            com.ss.android.buzz.switchaccount.SwitchAccountService::class.java -> return 1
            com.ss.android.application.app.plugin.PluginCommonService::class.java -> return 2
            com.ss.android.application.social.account.AccountBaseService::class.java -> return 1
            com.ss.android.application.social.account.common.api.AccountCommonApi::class.java -> return 1
            com.ss.android.application.social.account.common.base.AccountCommonBase::class.java -> return 1
            com.ss.android.application.social.account.base.core.AccountCoreCommon::class.java -> return 1
            com.ss.android.application.social.account.base.common.AccountBaseCommon::class.java -> return 1
            com.ss.android.application.social.account.base.data.AccountBaseData::class.java -> return 1
            com.ss.android.buzz.account.AccountKeyService::class.java -> return 2
            com.ss.android.application.app.api.AppCommonService::class.java -> return 2
            com.ss.android.buzz.account.AccountListService::class.java -> return 2
            com.ss.android.application.app.spipe.SpipeApiService::class.java -> return 2
            com.ss.android.application.app.spipe.SpipeBaseService::class.java -> return 2
            com.ss.android.application.app.spipe.SpipeCommonService::class.java -> return 2
            com.ss.android.buzz.common.BuzzCommonService::class.java -> return 2
            com.ss.android.application.social.account.AccountCommonService::class.java -> return 1
            com.ss.android.buzz.login.LoginApiService::class.java -> return 2
            com.ss.android.buzz.login.LoginBaseService::class.java -> return 1
            com.ss.android.buzz.login.register.RegisterService::class.java -> return 1
            com.ss.android.buzz.login.sendcode.SendCodeService::class.java -> return 2
            com.ss.android.buzz.login.userguide.UserGuideService::class.java -> return 2
            com.ss.android.buzz.profile.ProfileQueryService::class.java -> return 2
            com.ss.android.buzz.account.AccountJobService::class.java -> return 1
            com.ss.android.application.social.account.AccountExtraService::class.java -> return 1
            com.ss.android.application.social.account.AccountGeneralService::class.java -> return 1
            com.ss.android.buzz.kit.api.KitApiService::class.java -> return 2
            com.bytedance.i18n.media.crop.CropCommonService::class.java -> return 2
            com.bytedance.i18n.media.crop.CropBaseService::class.java -> return 2
            com.bytedance.i18n.business.ugc.challenge.entity.ChallengeEntityService::class.java -> return 2
            com.bytedance.i18n.business.ugc.challenge.ugcdetail.common.ChallengeDetailCommon::class.java -> return 2
            com.bytedance.i18n.ugc.feed.service.UgcFeedDataService::class.java -> return 1
            com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleTracker::class.java -> return 1
            com.bytedance.i18n.business.requestpreloader.api.RequestPreloaderService::class.java -> return 2
            com.bytedance.i18n.business.requestpreloader.api.common.PreloaderCommonService::class.java -> return 2
            com.ss.android.buzz.uggather.home.update.UpdateGeneralService::class.java -> return 2
            com.ss.android.buzz.uggather.home.update.UpdateExtraService::class.java -> return 2
            com.ss.android.buzz.uggather.home.update.UpdateFeatureService::class.java -> return 1
            com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntranceDialogService::class.java -> return 2
            com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntranceDialogConfig::class.java -> return 2
            com.ss.android.buzz.uggather.ug.downloadvideodialog.DownloadVideoDialogService::class.java -> return 2
            com.ss.android.buzz.uggather.ug.heloamplifydialog.HeloAmplifyDialogService::class.java -> return 2
            com.ss.android.buzz.uggather.ug.api.UgGatherApiService::class.java -> return 2
            com.ss.android.buzz.uggather.ug.ratealert.RateAlertService::class.java -> return 2
            com.ss.android.buzz.uggather.ug.rewardupdatedialog.RewardUpdateDialogService::class.java -> return 1
            com.ss.android.application.social.account.AccountFeatureService::class.java -> return 1
            com.ss.android.buzz.uggather.base.UgGatherExtraService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseFeatureService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseDataService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseGeneralService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseHelperService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseManagerService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseNodeService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseInfoService::class.java -> return 2
            com.ss.android.application.app.option.AppOptionService::class.java -> return 1
            com.bytedance.i18n.business.framework.base.api.BaseKitService::class.java -> return 1
            com.bytedance.i18n.business.framework.base.api.BaseExtraService::class.java -> return 2
            com.bytedance.i18n.business.framework.base.api.BaseLiteService::class.java -> return 1
            com.bytedance.i18n.business.framework.notify.service.push.sender.PushSender::class.java -> return 1
            com.bytedance.i18n.business.framework.base.api.core.FrameworkCoreService::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.feature.data.TopicDataConfig::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.config.TopicBaseConfig::class.java -> return 2
            com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcApiService::class.java -> return 3
            com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcBaseService::class.java -> return 3
            com.bytedance.i18n.business.topic.general.service.TopicGeneralBaseService::class.java -> return 2
            com.bytedance.i18n.business.topic.framework.config.TopicConfigProvider::class.java -> return 2
            com.bytedance.i18n.business.topic.general.service.base.api.TopicGeneralBaseApi::class.java -> return 2
            com.ss.android.buzz.home.HomeHelperService::class.java -> return 2
            com.ss.android.football.model.setting.FootballSettingService::class.java -> return 2
            // Among the legacy and net client services from here on, most return 1.
            // LegacyFeatureService, LegacyHelperService, NetClientInfoService, LegacyQueryService
            // and LegacyBaseService return 2, so no branch here can be assumed to match its
            // siblings.
            com.bytedance.i18n.business.framework.legacy.service.plugin.LegacyPluginService::class.java -> return 1
            com.ss.android.application.article.video.ArticleVideoService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.common.LegacyCommonApiService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.common.LegacyCommonBaseService::class.java -> return 1
            com.ss.android.utils.UtilsService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.job.LegacyJobService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.data.LegacyDataCacheService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.data.LegacyDataStoreService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.info.LegacyInfoService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.feature.LegacyFeatureService::class.java -> return 2
            com.ss.android.framework.image.service.ImageLoadService::class.java -> return 1
            com.ss.android.framework.image.service.ImageCacheService::class.java -> return 1
            com.ss.android.framework.image.service.ImageDecodeService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.general.LegacyGeneralService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.helper.LegacyHelperService::class.java -> return 2
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientBaseService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientDataService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientGeneralService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientInfoService::class.java -> return 2
            com.bytedance.i18n.business.framework.legacy.service.manager.LegacyManagerBaseService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.extra.LegacyExtraService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.manager.LegacyManagerCommonService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.manager.LegacyManagerDataService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.node.LegacyNodeService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.option.LegacyOptionService::class.java -> return 1
            com.ss.android.application.app.core.api.AppCoreConfigService::class.java -> return 2
            com.bytedance.i18n.business.framework.legacy.service.query.LegacyQueryService::class.java -> return 2
            com.ss.android.utils.networkenhance.base.NetworkEnhanceService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.base.LegacyBaseService::class.java -> return 2
            com.ss.android.base.SsBaseApiService::class.java -> return 1
            com.ss.android.base.SsBaseService::class.java -> return 1
            com.ss.android.utils.context.ContextHolder::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.helper.LegacyHelperBaseService::class.java -> return 1
            com.bytedance.i18n.helper.HelperApiService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientCommonService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientHelperService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientJobService::class.java -> return 1
            com.ss.android.framework.retrofit.extra.RetrofitExtraService::class.java -> return 2
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientExtraService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientFeatureService::class.java -> return 1
            com.ss.android.framework.retrofit.extra.RetrofitApiService::class.java -> return 2
            com.ss.android.framework.retrofit.utils.RetrofitUtilsService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.kit.LegacyKitCommonService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.lite.LegacyLiteService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.manager.LegacyManagerFeatureService::class.java -> return 1
            com.ss.android.uilib.base.page.BasePageService::class.java -> return 1
            com.ss.android.buzz.BuzzSearchService::class.java -> return 2
            // SearchBaseService is the only branch that returns 8, while BuzzSearchService just
            // above it returns 2.
            com.bytedance.i18n.search.base.SearchBaseService::class.java -> return 8
            com.ss.android.buzz.BuzzSettingService::class.java -> return 2
            com.ss.android.buzz.setting.SettingInfoService::class.java -> return 2
            com.ss.android.buzz.BuzzSettingConfig::class.java -> return 2
            com.ss.android.notification.NotificationApiService::class.java -> return 2
            com.ss.android.notification.NotificationBaseService::class.java -> return 2
            com.ss.android.job.JobBaseService::class.java -> return 1
            com.ss.android.application.base.AppBaseInfoService::class.java -> return 2
            com.ss.android.application.base.AppBaseManagerService::class.java -> return 2
            com.ss.android.application.app.alert.AlertFeatureService::class.java -> return 2
            com.ss.android.application.base.AppBaseQueryService::class.java -> return 2
            com.ss.android.application.base.AppBaseJobService::class.java -> return 2
            com.ss.android.application.base.AppBaseHelperService::class.java -> return 1
            com.ss.android.application.base.AppBaseOptionService::class.java -> return 2
            com.ss.android.application.base.AppBaseGeneralService::class.java -> return 2
            com.ss.android.application.base.AppBaseUserService::class.java -> return 2
            // VideoFacadeExtraService returns 1, and the five video facade branches after it
            // return 2.
            com.bytedance.i18n.business.video.facade.service.extra.VideoFacadeExtraService::class.java -> return 1
            com.bytedance.i18n.business.video.facade.service.api.VideoFacadeApiService::class.java -> return 2
            com.bytedance.i18n.business.video.facade.service.base.VideoFacadeBaseService::class.java -> return 2
            com.bytedance.i18n.business.video.facade.service.quality.VideoQualityService::class.java -> return 2
            com.bytedance.i18n.business.video.facade.service.data.VideoFacadeDataService::class.java -> return 2
            com.bytedance.i18n.business.video.facade.service.feature.VideoFacadeFeatureService::class.java -> return 2
            com.ss.android.article.ugc.service.UgcApiService::class.java -> return 1
            com.bytedance.mediachooser.MediaChooserService::class.java -> return 2
            com.bytedance.mediachooser.MediaChooserManager::class.java -> return 2
            // MediaChooserFactory returns 4, while MediaChooserService, MediaChooserManager and
            // MediaChooserKit around it return 2.
            com.bytedance.mediachooser.MediaChooserFactory::class.java -> return 4
            com.bytedance.mediachooser.MediaChooserKit::class.java -> return 2
            com.bytedance.i18n.business.lite.api.BusinessLiteService::class.java -> return 2
            com.ss.android.article.ugc.upload.api.UploadApiService::class.java -> return 2
            com.ss.android.article.ugc.quicksend.api.QuickSendDataService::class.java -> return 2
            com.bytedance.i18n.I18nBaseService::class.java -> return 2
            com.bytedance.i18n.I18nConfigService::class.java -> return 2
            com.ss.android.article.ugc.upload.UgcUploadConfig::class.java -> return 1
            // QuickSendPublishService returns 3, while QuickSendPublishConfig right after it
            // returns 1 and QuickSendDataService above returns 2.
            com.ss.android.article.ugc.quicksend.publish.QuickSendPublishService::class.java -> return 3
            com.ss.android.article.ugc.quicksend.publish.QuickSendPublishConfig::class.java -> return 1
            com.ss.android.article.ugc.upload.ttuploader.TTUploaderConfig::class.java -> return 2
            com.ss.android.article.ugc.upload.ttuploader.TTUploaderService::class.java -> return 2
            com.ss.android.article.ugc.upload.ttuploader.TTUploaderData::class.java -> return 1
            // WorkspaceApiService returns 3, and the two workspace branches after it return 4.
            // WorkspaceBaseService, WorkspaceCommonApi and WorkspaceMonitorConfig further down
            // return 2.
            com.ss.android.ugc.worksapce.base.WorkspaceApiService::class.java -> return 3
            com.ss.android.ugc.worksapce.base.WorkspaceCommonService::class.java -> return 4
            com.ss.android.ugc.worksapce.monitor.WorkspaceMonitorService::class.java -> return 4
            com.ss.android.detailaction.DetailActionManager::class.java -> return 2
            com.ss.android.application.article.share.api.ShareApiService::class.java -> return 2
            com.ss.android.application.article.share.base.ShareBaseService::class.java -> return 2
            com.ss.android.application.common.api.AppCommonHelperService::class.java -> return 2
            // I18nShareService returns 15 and is the only branch with that value.
            // I18nShareApiService, lower down, returns 4.
            com.ss.i18n.share.api.I18nShareService::class.java -> return 15
            com.ss.android.application.common.api.AppCommonBaseService::class.java -> return 2
            com.ss.android.application.common.api.AppCommonFeatureService::class.java -> return 2
            com.ss.android.application.article.share.refactor.strategy.ShareStrategyService::class.java -> return 2
            com.ss.android.application.article.share.refactor.textpacker.TextPackerService::class.java -> return 2
            com.ss.android.application.common.api.AppCommonConfigService::class.java -> return 2
            com.ss.android.application.article.share.refactor.view.ShareViewService::class.java -> return 2
            com.ss.android.application.common.api.AppCommonGeneralService::class.java -> return 2
            com.ss.android.application.article.share.ShareInfoService::class.java -> return 1
            com.ss.android.application.common.api.AppCommonExtraService::class.java -> return 2
            com.ss.android.application.article.share.common.ShareCommonApiService::class.java -> return 1
            com.ss.android.application.article.share.common.ShareCommonBaseService::class.java -> return 1
            com.ss.android.application.social.data.SocialDataService::class.java -> return 1
            com.ss.android.buzz.BuzzShareService::class.java -> return 2
            com.ss.android.buzz.BuzzShareConfig::class.java -> return 2
            com.ss.android.buzz.pattern.PatternDataService::class.java -> return 2
            com.ss.android.application.article.share.refactor.strategy.ack.AckDataService::class.java -> return 2
            com.ss.android.application.common.api.AppCommonDataService::class.java -> return 2
            com.ss.android.buzz.user.BuzzUserService::class.java -> return 2
            com.ss.android.buzz.sharetoast.ShareToastService::class.java -> return 2
            com.ss.android.buzz.component.base.ComponentBaseService::class.java -> return 1
            com.ss.android.application.article.music.api.MusicApiService::class.java -> return 2
            com.ss.android.application.article.music.MusicExtraService::class.java -> return 1
            com.ss.android.application.article.music.api.MusicApiBaseService::class.java -> return 2
            // MusicBaseCommonService returns 3, while the other music api and core branches around
            // it return 2 and MusicExtraService returns 1.
            com.ss.android.application.article.music.base.MusicBaseCommonService::class.java -> return 3
            com.ss.android.application.article.music.api.core.MusicCoreService::class.java -> return 2
            com.ss.android.article.ugc.music.UgcMusicService::class.java -> return 2
            com.bytedance.i18n.android.base.api.AndroidBaseApiService::class.java -> return 2
            com.ss.android.buzz.ug.diwali.DiwaliFeatureService::class.java -> return 2
            com.ss.android.buzz.ug.diwali.DiwaliGeneralService::class.java -> return 2
            com.ss.android.buzz.ug.common.UgCommonService::class.java -> return 2
            com.ss.android.buzz.ug.diwali.DiwaliHelperService::class.java -> return 2
            com.ss.android.buzz.uggather.base.UgGatherCommonService::class.java -> return 2
            // This branch and the thirteen after it, down to ImageLoaderDatabase, all return 1. A
            // lookup for any of them gives the same answer as a lookup for ItemMarker.
            com.bd.i18n.lib.slowboat.db.SlowboatDatabase::class.java -> return 1
            com.ss.android.application.startprotector.record.StartProtectorRecordService::class.java -> return 1
            com.ss.android.article.ugc.draft.room.DraftRoomDatabase::class.java -> return 1
            com.ss.android.article.ugc.quicksend.db.QuickSendDatabase::class.java -> return 1
            com.bytedance.i18n.android.jigsaw.engine.datasource.local.api.JigsawLocalDataSource::class.java -> return 1
            com.ss.android.buzz.extra.api.core.BuzzExtraDatabase::class.java -> return 1
            com.ss.android.buzz.db.BuzzDatabase::class.java -> return 1
            com.ss.android.buzz.db.BuzzDatabaseHelper::class.java -> return 1
            com.ss.android.buzz.db.BuzzDatabaseManager::class.java -> return 1
            com.ss.android.buzz.share.contact.db.ContactDatabase::class.java -> return 1
            com.ss.android.buzz.switchaccount.db.SwitchAccountDatabase::class.java -> return 1
            com.ss.android.application.article.share.refactor.strategy.ack.AckApiService::class.java -> return 1
            com.ss.android.buzz.ug.homebanner.HomeBannerCache::class.java -> return 1
            com.ss.android.framework.imageloader.base.db.ImageLoaderDatabase::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatExtraService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatFeatureService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatGeneralService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatInfoService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatJobService::class.java -> return 1
            // SlowboatService returns 2 even though the eight slowboat api branches around it,
            // from SlowboatExtraService to SlowboatNodeService, return 1.
            com.bd.i18n.lib.slowboat.SlowboatService::class.java -> return 2
            com.bd.i18n.lib.slowboat.api.SlowboatKitService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatLiteService::class.java -> return 1
            com.bd.i18n.lib.slowboat.api.SlowboatNodeService::class.java -> return 1
            com.ss.android.buzz.BuzzResourceService::class.java -> return 2
            com.ss.android.buzz.BuzzResourceConfig::class.java -> return 2
            // GeckoCommonService returns 3, while GeckoFeatureService and GeckoDataService further
            // down return 2.
            com.bytedance.i18n.foundation.init_gecko.api.GeckoCommonService::class.java -> return 3
            com.ss.android.application.app.core.AppStartupService::class.java -> return 1
            com.ss.android.buzz.resourcePreload.ResourcePreloadService::class.java -> return 2
            com.ss.android.article.ugc.upload.api.UploadBaseService::class.java -> return 2
            com.ss.android.article.ugc.upload.api.UploadExtraService::class.java -> return 2
            com.ss.android.article.ugc.depend.UgcDependApiService::class.java -> return 2
            com.ss.android.article.ugc.upload.api.UploadJobService::class.java -> return 2
            com.bytedance.i18n.ugc.recorder.RecorderBaseService::class.java -> return 2
            com.bytedance.i18n.ugc.recorder.RecorderCommonService::class.java -> return 2
            com.ss.android.article.ugc.depend.UgcDependBaseService::class.java -> return 2
            com.ss.android.article.ugc.depend.UgcDependGeneralService::class.java -> return 2
            com.bytedance.i18n.ugc.entrance.api.UgcEntranceService::class.java -> return 1
            com.ss.android.application.ugc.AppUgcHelperService::class.java -> return 2
            com.ss.android.application.ugc.AppUgcFeatureService::class.java -> return 2
            com.ss.android.application.ugc.AppUgcGeneralService::class.java -> return 2
            com.bytedance.i18n.ugc.router.base.UgcRouterService::class.java -> return 2
            // UgcStrategyService returns 17, the same value as FeedExtraComponent and
            // FeedLifecycleDispatcher.
            com.bytedance.i18n.ugc.strategy.UgcStrategyService::class.java -> return 17
            com.ss.android.application.ugc.dynamicfeature.DynamicFeatureService::class.java -> return 2
            com.ss.android.application.ugc.df.api.DynamicFeatureApiService::class.java -> return 2
            com.bytedance.i18n.ugc.simpleedit.service.SimpleEditService::class.java -> return 2
            // UgcDataService returns 3. The publish branches just after it return 2, except
            // PublishLinkPreviewService, which returns 1.
            com.ss.android.article.ugc.data.UgcDataService::class.java -> return 3
            com.bytedance.i18n.ugc.publish.UgcPublishService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.background.api.PublishBackgroundService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.container.api.PublishContainerService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.media.viewmodel.PublishMediaViewModelService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.music.api.PublishMusicService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.permission.base.PublishPermissionService::class.java -> return 2
            com.ss.android.article.ugc.job.UgcJobService::class.java -> return 1
            com.bytedance.i18n.ugc.publish.linkpreview.base.PublishLinkPreviewService::class.java -> return 1
            com.bytedance.i18n.ugc.publish.title.api.PublishTitleService::class.java -> return 2
            com.bytedance.i18n.ugc.publish.vote.common.PublishVoteService::class.java -> return 2
            com.bytedance.i18n.android.api.core.service.AndroidCoreService::class.java -> return 2
            com.ss.android.buzz.service.BuzzServiceConfig::class.java -> return 2
            com.ss.ttvideoframework.common.VideoFrameworkService::class.java -> return 2
            com.ss.android.buzz.service.api.BuzzServiceApi::class.java -> return 1
            com.ss.android.buzz.mediaconfig.base.MediaConfigService::class.java -> return 2
            // BridgeApiService and the twelve bridge branches after it, through BridgeInfoService,
            // all return 1.
            com.bytedance.i18n.business.bridge.api.BridgeApiService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.app.BridgeAppService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.base.BridgeBaseService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.common.BridgeCommonService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.device.BridgeDeviceService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.event.BridgeEventService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.event.BridgeEventSubscriber::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.event.BridgeEventPublisher::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.event.BridgeEventFilter::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.feed.BridgeFeedService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.general.BridgeGeneralService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.host.BridgeHostService::class.java -> return 1
            com.bytedance.i18n.business.bridge.api.base.api.info.BridgeInfoService::class.java -> return 1
            com.ss.android.buzz.applist.AppListService::class.java -> return 2
            com.ss.android.framework.helper.FrameworkHelperService::class.java -> return 1
            // ItemMarkStore returns 1, like ItemMarker in the first branch. The two are separate
            // literals and never match each other's Class.
            com.bytedance.i18n.android.common.api.service.core.ItemMarkStore::class.java -> return 1
            // IUgcAccountStatusService is named through its import, so a lookup for it returns 1
            // here.
            IUgcAccountStatusService::class.java -> return 1
            com.bytedance.i18n.storagewrapper.lib.base.StorageWrapperService::class.java -> return 2
            com.ss.android.network.threadpool.ThreadPoolService::class.java -> return 1
            com.ss.android.utils.UtilsExtraService::class.java -> return 1
            com.bytedance.i18n.router.api.RouteInterceptor::class.java -> return 1
            com.ss.android.article.ugc.UgcModuleService::class.java -> return 2
            com.ss.android.article.ugc.vemaker.music.VeMakerMusicService::class.java -> return 2
            com.ss.android.ugc.worksapce.base.WorkspaceBaseService::class.java -> return 2
            com.ss.android.ugc.worksapce.common.api.WorkspaceCommonApi::class.java -> return 2
            com.ss.android.ugc.worksapce.monitor.WorkspaceMonitorConfig::class.java -> return 2
            com.ss.android.article.ugc.draft.UgcDraftService::class.java -> return 2
            com.ss.android.article.ugc.draft.UgcDraftApiService::class.java -> return 2
            com.bytedance.i18n.ugc.base.UgcBaseApiService::class.java -> return 1
            com.ss.android.article.ugc.service.UgcBaseService::class.java -> return 1
            com.ss.android.article.ugc.workspace.UgcWorkspaceService::class.java -> return 2
            com.bytedance.i18n.helper.HelperCommonService::class.java -> return 2
            com.ss.android.buzz.ug.UgBannerService::class.java -> return 2
            com.ss.android.buzz.ug.UgActivityService::class.java -> return 2
            com.ss.android.buzz.ug.UgCampaignService::class.java -> return 2
            com.ss.android.application.social.account.AccountDataService::class.java -> return 1
            com.ss.android.application.common.api.AppCommonInfoService::class.java -> return 2
            com.ss.android.framework.imageloader.base.statistics.ImageLoaderStatistics::class.java -> return 1
            com.ss.android.framework.imageloader.base.ImageLoaderFactory::class.java -> return 1
            com.bytedance.i18n.lynx.extra.LynxExtraService::class.java -> return 1
            com.bytedance.bdp.serviceapi.defaults.monitor.a_2::class.java -> return 2
            com.bytedance.i18n.lynx.extra.LynxExtraConfig::class.java -> return 1
            com.lynx.tasm.provider.f::class.java -> return 1
            // LynxViewService returns 3. LynxPageService, LynxExtraService, LynxExtraConfig,
            // LynxCommonService and LynxFrameworkService all return 1.
            com.bytedance.i18n.lynx.view.LynxViewService::class.java -> return 3
            com.ss.ttvideoframework.api.VideoEngineService::class.java -> return 2
            com.bytedance.i18n.general.api.GeneralApiService::class.java -> return 1
            com.ss.android.application.social.fetcher.SocialFetcherService::class.java -> return 1
            com.ss.android.application.common.api.AppCommonJobService::class.java -> return 2
            com.ss.android.domain.settings.DomainSettingsService::class.java -> return 2
            com.bytedance.i18n.business.admob.service.AdMobService::class.java -> return 2
            com.bytedance.i18n.foundation.api.data.FoundationDataService::class.java -> return 2
            com.bytedance.i18n.foundation.init_gecko.api.GeckoFeatureService::class.java -> return 2
            com.bytedance.i18n.foundation.init_gecko.api.GeckoDataService::class.java -> return 2
            com.bytedance.news.common.settings.api.b_2::class.java -> return 2
            com.bytedance.news.common.settings.f::class.java -> return 1
            com.ss.android.antisec.AntiSecService::class.java -> return 2
            com.bd.i18n.lib.slowboat.SlowboatConfigService::class.java -> return 2
            // SlowboatStrategyService returns 4, while SlowboatConfigService above it and
            // SlowboatBaseService below it return 2.
            com.bd.i18n.lib.slowboat.strategy.SlowboatStrategyService::class.java -> return 4
            com.bd.i18n.lib.slowboat.api.SlowboatBaseService::class.java -> return 2
            com.android.ss.luban.LubanService::class.java -> return 1
            com.bytedance.i18n.info.base.InfoBaseService::class.java -> return 2
            // StorageClient and StorageDataService return 2, unlike StorageEntryService (3) and
            // StorageGroupService (4) from the same package.
            com.bytedance.i18n.sdk.storage.interfaces.StorageClient::class.java -> return 2
            com.bytedance.i18n.sdk.storage.interfaces.StorageDataService::class.java -> return 2
            com.bytedance.i18n.foundation.api.common.FoundationCommonService::class.java -> return 2
            com.ss.android.buzz.highlight.HighlightService::class.java -> return 1
            com.bytedance.i18n.foundation.api.base.FoundationBaseService::class.java -> return 2
            com.bytedance.i18n.foundation.api.extra.FoundationExtraService::class.java -> return 2
            com.ss.i18n.share.api.I18nShareApiService::class.java -> return 4
            com.bytedance.ttnet_wrapper.api.TTNetWrapperService::class.java -> return 1
            com.bytedance.i18n.ugc.veedit.service.VeEditService::class.java -> return 2
            com.ss.android.article.ugc.ve.UgcVeService::class.java -> return 2
            com.ss.android.article.ugc.info.UgcInfoService::class.java -> return 2
            com.ss.android.article.ugc.extra.UgcExtraService::class.java -> return 1
            com.ss.android.article.ugc.service.UgcCommonService::class.java -> return 2
            com.bd.i18n.lib.slowboat.base.SlowboatBaseApiService::class.java -> return 2
            com.bytedance.i18n.videoedit.common.api.VideoEditCommonService::class.java -> return 2
            com.bytedance.i18n.videoedit.base.VideoEditBaseService::class.java -> return 2
            com.bytedance.i18n.videoedit.editor.VideoEditorFeatureService::class.java -> return 2
            com.bytedance.i18n.videoedit.media.VideoEditMediaService::class.java -> return 1
            com.bytedance.i18n.ugc.mv.MvService::class.java -> return 2
            com.bytedance.i18n.ugc.viewfinder.ViewFinderService::class.java -> return 1
            com.bytedance.i18n.ugc.videotrim.service.VideoTrimService::class.java -> return 2
            com.ss.android.article.ugc.UgcEntryService::class.java -> return 2
            com.bytedance.i18n.ugc.coverchooser.CoverChooserService::class.java -> return 2
            com.bytedance.i18n.foundation.api.FoundationApiService::class.java -> return 2
            com.bytedance.i18n.foundation.api.core.FoundationCoreService::class.java -> return 2
            com.bytedance.i18n.business.framework.api.service.MonitorService::class.java -> return 2
            com.bytedance.i18n.foundation.init_settings.InitSettingsService::class.java -> return 2
            com.ss.android.framework.FrameworkCommonService::class.java -> return 1
            com.ss.android.application.base.AppBaseStateService::class.java -> return 2
            // SocialApiService and every branch after it, forty in all through BuzzServiceData,
            // return 1.
            com.ss.android.application.social.SocialApiService::class.java -> return 1
            com.ss.android.application.social.SocialBaseService::class.java -> return 1
            com.ss.android.application.social.SocialCommonService::class.java -> return 1
            com.bytedance.i18n.business.ugc.api.BusinessUgcService::class.java -> return 1
            com.bytedance.i18n.business.extra.base.ExtraFeatureService::class.java -> return 1
            com.ss.android.buzz.home.base.HomeBaseService::class.java -> return 1
            com.ss.android.buzz.podcast.base.PodcastBaseService::class.java -> return 1
            com.ss.android.buzz.podcast.base.PodcastCommonService::class.java -> return 1
            com.ss.android.buzz.podcast.data.PodcastDataService::class.java -> return 1
            com.ss.android.buzz.profile.ProfileNodeService::class.java -> return 1
            com.ss.android.buzz.service.topic.TopicCommonService::class.java -> return 1
            com.bytedance.i18n.business.topic.general.service.TopicGeneralApiService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.api.LegacyApiService::class.java -> return 1
            com.bytedance.i18n.business.framework.legacy.service.kit.LegacyKitBaseService::class.java -> return 1
            com.ss.android.application.article.video.data.ArticleVideoDataService::class.java -> return 1
            // IShareStrategy is named through its import and returns 1, while
            // ShareStrategyService, listed earlier, returns 2.
            IShareStrategy::class.java -> return 1
            com.bytedance.i18n.I18nExtraService::class.java -> return 1
            com.ss.android.article.ugc.upload.api.UploadGeneralService::class.java -> return 1
            com.bytedance.i18n.lynx.common.LynxCommonService::class.java -> return 1
            com.bytedance.i18n.lynx.framework.LynxFrameworkService::class.java -> return 1
            com.bytedance.i18n.business.ugc.challenge.ugcdetail.ChallengeDetailService::class.java -> return 1
            com.ss.ttvideoframework.api.VideoFrameworkConfig::class.java -> return 1
            com.bytedance.i18n.business.common.api.CommonGeneralService::class.java -> return 1
            com.bytedance.i18n.business.feature.api.TransformerRegistry::class.java -> return 1
            com.bytedance.i18n.videoedit.editor.VideoEditorHelperService::class.java -> return 1
            com.bytedance.i18n.business.kit.BusinessKitService::class.java -> return 1
            com.ss.android.application.article.article.ArticleExtraService::class.java -> return 1
            com.ss.android.application.app.data.AppDataBaseService::class.java -> return 1
            com.bytedance.i18n.feature.api.FeatureBaseService::class.java -> return 1
            com.bytedance.i18n.feature.api.FeatureDataService::class.java -> return 1
            com.bytedance.i18n.feature.api.FeatureCommonService::class.java -> return 1
            com.ss.android.application.app.data.AppDataService::class.java -> return 1
            com.ss.android.application.app.data.AppDataCommonService::class.java -> return 1
            com.bytedance.i18n.foundation.init_bridge.InitBridgeConfig::class.java -> return 1
            com.ss.android.buzz.BuzzBridgeService::class.java -> return 1
            com.bytedance.i18n.foundation.api.FoundationApiDataService::class.java -> return 1
            com.bytedance.i18n.base.api.BaseApiService::class.java -> return 1
            com.bytedance.i18n.helper.HelperBaseService::class.java -> return 1
            com.ss.android.option.api.OptionApiService::class.java -> return 1
            // This is the last listed type. A lookup for it compares clazz against every earlier
            // class literal before returning 1, which makes it the longest path through the table.
            com.ss.android.buzz.service.BuzzServiceData::class.java -> return 1
        }
        // This line is reached only when no branch matched; for example,
        // getMode(String::class.java) or getMode(Int::class.java) returns 0. No branch itself
        // returns 0, so 0 can only mean the type is not listed.
        return 0
    }

    /**
     * Both callbacks take a service class, an implementation class, an Int mode of the same kind
     * getMode returns, and a Long cost whose unit this interface does not fix.
     */
    interface Listener {
        /**
         * The created and obtained callbacks differ only in name. An implementation tells the two
         * events apart by which method is called, not by the arguments.
         */
        fun onServiceCreated(serviceClass: Class<*>, implClass: Class<*>, mode: Int, costTime: Long)

        /**
         * Neither method has a default body, so every Listener implementation must override both,
         * even if it only needs one.
         */
        fun onServiceObtained(serviceClass: Class<*>, implClass: Class<*>, mode: Int, costTime: Long)
    }
}
