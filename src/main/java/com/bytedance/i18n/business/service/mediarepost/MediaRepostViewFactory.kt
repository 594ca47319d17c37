/*
 * Builds and fills the cover views shown for a reposted article. createMediaCover picks a view
 * class from the article's detailType, and for plain articles also from listStyle. It then
 * prepares that view and constructs a presenter for it, with a head config that uses the factory's
 * locale; a type without a branch yields null. bindMediaCover later takes an article and one of
 * those views, wraps the article as the repostArticle of a fresh ArticleModel, and builds the
 * model that matches the view's class. It hands that model to the view's presenter or bind method.
 * Both paths share the locale and API config captured when the factory is constructed.
 */
package com.bytedance.i18n.business.service.mediarepost

import android.content.Context
import android.ss.com.uilanguage.UiLanguageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.NoOpBuzzFeatureHook
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCardPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastRepostMediaView
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.babe.ArticleRepostNoImageConfig
import com.ss.android.buzz.section.babe.ArticleRepostNoImageView
import com.ss.android.buzz.section.babe.ArticleRepostRightImageConfig
import com.ss.android.buzz.section.babe.ArticleRepostRightImageView
import com.ss.android.buzz.section.babe.ArticleRepostThreeImageConfig
import com.ss.android.buzz.section.babe.ArticleRepostThreeImageView
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadDefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadExtrasMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledHeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter3
import com.ss.android.buzz.section.mediacover.presenter.PollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.RepostMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaViewNew
import com.ss.android.buzz.section.mediacover.view.CoverMarker
import com.ss.android.buzz.util.extensions.createImageRepostMediaModel
import com.ss.android.buzz.util.extensions.createImageTextRepostModel
import com.ss.android.buzz.util.extensions.createPodCastRepostMediaModel
import com.ss.android.buzz.util.extensions.createPollRepostCoverModel
import com.ss.android.buzz.util.extensions.createTextRepostModel
import com.ss.android.buzz.util.extensions.createVideoRepostMediaModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import java.util.Locale

class MediaRepostViewFactory : MediaCoverViewFactory {

    /**
     * Looked up once when the factory is built and reused as requestCtx by both poll-cover
     * presenters.
     */
    private val configService: ApiConfig = ServiceManager.getService(AppConfig::class.java).getApiConfig()
    /**
     * Read once at construction, so every head config this instance builds uses the UI locale of
     * that moment. A later language change only reaches a new factory, and RepostServiceImpl makes
     * one on each getViewFactory call.
     */
    private val locale: Locale = UiLanguageManager.getCurrentLocale()

    /**
     * A view whose class has no branch is left untouched. The when takes the first matching
     * branch, so reordering the checks would change the outcome if any of these view classes
     * extends another.
     */
    override fun bindMediaCover(model: ArticleModel, view: CoverMarker) {
        // The bound article is wrapped as the repost of an empty model
        val wrapper = ArticleModel()
        // Every branch reads from this wrapper rather than from model itself, and a new wrapper is
        // made on each call, so nothing carries over between binds.
        wrapper.repostArticle = model

        when {
            // When the create…Model helper returns null, ?.let skips the block and the view is not
            // bound at all.
            view is BuzzImageRepostMediaView -> wrapper.createImageRepostMediaModel()?.let {
                view.presenter.bindModel(it)
            }
            view is BuzzImagePollRepostCoverView -> wrapper.createPollRepostCoverModel()?.let {
                view.presenter.bindModel(it)
            }
            view is BuzzImageTextCardMediaRepostView -> wrapper.createImageTextRepostModel()?.let {
                view.presenter.bindModel(it)
            }
            // The text repost view is the only branch that feeds its presenter through
            // onPreLinkChanged instead of bindModel.
            view is BuzzTextRepostView -> wrapper.createTextRepostModel()?.let {
                view.presenter.onPreLinkChanged(it)
            }
            // Both poll views take a model from the same createPollRepostCoverModel helper; only
            // the view class differs.
            view is BuzzTextPollRepostCoverView -> wrapper.createPollRepostCoverModel()?.let {
                view.presenter.bindModel(it)
            }
            // The three article layouts bind the wrapper directly. Each gets an EventParamHelper
            // with a null first argument and its own class name as the label, plus a layout config
            // built with false.
            view is ArticleRepostThreeImageView -> {
                view.bind(wrapper, EventParamHelper(null, "ArticleRepostThreeImageView"), ArticleRepostThreeImageConfig(false))
            }
            view is ArticleRepostNoImageView -> {
                view.bind(wrapper, EventParamHelper(null, "ArticleRepostNoImageView"), ArticleRepostNoImageConfig(false))
            }
            view is ArticleRepostRightImageView -> {
                view.bind(wrapper, EventParamHelper(null, "ArticleRepostRightImageView"), ArticleRepostRightImageConfig(false))
            }
            // Both video view classes are handled alike: bind the video model, then switch off the
            // download and play-icon cover views, the same two settings createVideoRepostView
            // applies before any model exists. If the model helper returns null, neither the bind
            // nor these settings run here.
            view is BuzzVideoRepostMediaViewNew -> wrapper.createVideoRepostMediaModel()?.let {
                view.presenter.bindModel(it)
                view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
                view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
            }
            view is BuzzVideoRepostMediaView -> wrapper.createVideoRepostMediaModel()?.let {
                view.presenter.bindModel(it)
                view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
                view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
            }
            // Podcast views are bound only when createPodCastRepostMediaModel returns a model.
            view is BuzzPodCastRepostMediaView -> {
                wrapper.createPodCastRepostMediaModel()?.let {
                    view.presenter.bindModel(it)
                }
            }
        }
    }

    /**
     * Image-poll cover for detailType 14 with listStyle 100, paired with a PollCoverPresenter
     * whose head config uses the factory locale and whose requestCtx is configService.
     */
    private fun createImagePollRepostView(context: Context,
                                          model: ArticleModel,
                                          helper: EventParamHelper,
                                          lifecycleOwner: LifecycleOwner,
                                          lifecycle: Lifecycle
    ): CoverMarker = BuzzImagePollRepostCoverView(context).also {
        it.blockTouches()
        // The presenter is constructed with the view but not stored by the factory; binding later
        // reaches a presenter through view.presenter in bindMediaCover.
        PollCoverPresenter(it, helper,
                config = HeadMediaCoverConfig(locale, null, headConfig = BuzzHeadLocaleConfig(locale, null)),
                requestCtx = configService
        )
    }

    /**
     * Text-poll cover for detailType 14 with listStyle 64. It differs from the image-poll builder
     * in its view class and in using RepostMediaCoverPresenter with a HeadDefaultMediaCoverConfig.
     */
    private fun createTextPollRepostView(context: Context,
                                         model: ArticleModel,
                                         helper: EventParamHelper,
                                         lifecycleOwner: LifecycleOwner,
                                         lifecycle: Lifecycle
    ): CoverMarker = BuzzTextPollRepostCoverView(context).also {
        it.blockTouches()
        RepostMediaCoverPresenter(it, helper,
                config = HeadDefaultMediaCoverConfig(
                        locale,
                        null,
                        headConfig = BuzzHeadLocaleConfig(locale, null)),
                requestCtx = configService
        )
    }

    /**
     * Podcast cover for detailType 19. Its presenter is tagged with PodCastLocation.REPOST_EDIT
     * and gets null for both the feed analyser and the analyse event info.
     */
    private fun createPodCastRepostView(context: Context,
                                        model: ArticleModel,
                                        helper: EventParamHelper,
                                        lifecycleOwner: LifecycleOwner,
                                        lifecycle: Lifecycle
    ): CoverMarker = BuzzPodCastRepostMediaView(context).also {
        it.markInitialized()
        PodCastCardPresenter(
                view = it,
                helper = helper,
                config = PodCastRepostHeadConfig(locale, null, headConfig = BuzzHeadLocaleConfig(locale, null)),
                position = PodCastLocation.REPOST_EDIT,
                feedAnalyser = null,
                analyseEventInfo = null
        )
    }

    /**
     * Image-text card cover for detailType 15, paired with an ImageMediaCoverPresenter that uses
     * HeadExtrasMediaCoverConfig and RichSpanTextView's default config as coverType.
     */
    private fun createImageTextCardRepostView(context: Context,
                                              model: ArticleModel,
                                              helper: EventParamHelper,
                                              lifecycleOwner: LifecycleOwner,
                                              lifecycle: Lifecycle
    ): CoverMarker = BuzzImageTextCardMediaRepostView(context).also {
        it.blockTouch()
        ImageMediaCoverPresenter(
                view = it,
                helper  = helper,
                config = HeadExtrasMediaCoverConfig(locale, null, headConfig = BuzzHeadLocaleConfig(locale, null)),
                feedAnalyser = null,
                analyseEvent = null,
                coverType = RichSpanTextView.defaultConfig()
        )
    }

    /**
     * Text repost cover for detailType 13, also used as the article fallback. Although the return
     * type is nullable, the also block always yields the constructed view.
     */
    private fun createTextRepostView(context: Context,
                                     model: ArticleModel,
                                     helper: EventParamHelper,
                                     lifecycleOwner: LifecycleOwner,
                                     lifecycle: Lifecycle
    ): CoverMarker? = BuzzTextRepostView(context).also {
        it.reset()
        // MediaCoverPresenter2 gets only the view, the helper and a HeadSectionMediaCoverConfig,
        // with no request context or lifecycle.
        MediaCoverPresenter2(it, helper, HeadSectionMediaCoverConfig(locale, null, headConfig = BuzzHeadLocaleConfig(locale, null)))
    }

    /**
     * Chooses the article layout by listStyle: 0 gives the no-image view, 1 and 3 the right-image
     * view, and 2 the three-image view. Any other value, e.g. 5, falls back to the text repost
     * view, so this method never returns null. The three layouts get no presenter here;
     * bindMediaCover fills them by calling view.bind with the wrapper.
     */
    private fun createArticleRepostView(context: Context,
                                        model: ArticleModel,
                                        helper: EventParamHelper,
                                        lifecycleOwner: LifecycleOwner,
                                        lifecycle: Lifecycle
    ): CoverMarker? {
        return when (model.listStyle) {
            0 -> ArticleRepostNoImageView(context).also {
                it.release()
            }
            1, 3 -> ArticleRepostRightImageView(context).also {
                it.release()
            }
            2 -> ArticleRepostThreeImageView(context).also {
                it.release()
            }
            else -> {
                createTextRepostView(context, model, helper, lifecycleOwner, lifecycle)
            }
        }
    }

    /**
     * Image gallery cover for detailType 7 or 12. It is the only builder that passes the lifecycle
     * arguments on: lifecycleOwner goes to GalleryCoverPresenter as is, and lifecycle is wrapped
     * in a NormalLifecycleOwner. The presenter also gets the no-op feature hook and null for its
     * last two parameters.
     */
    private fun createImageRepostView(context: Context,
                                      model: ArticleModel,
                                      helper: EventParamHelper,
                                      lifecycleOwner: LifecycleOwner,
                                      lifecycle: Lifecycle
    ): CoverMarker = BuzzImageRepostMediaView(context).also {
        it.blockTouch()
        GalleryCoverPresenter(it,
                helper,
                HeadAutoPlayMediaCoverConfig(locale, null, headConfig = BuzzHeadLocaleConfig(locale, null)),
                lifecycleOwner,
                NormalLifecycleOwner(lifecycle),
                NoOpBuzzFeatureHook.INSTANCE,
                null,
                null
        )
    }

    private fun createVideoRepostView(context: Context,
                                      model: ArticleModel,
                                      helper: EventParamHelper,
                                      lifecycleOwner: LifecycleOwner,
                                      lifecycle: Lifecycle
    ): CoverMarker = BuzzVideoRepostMediaViewNew(context).also {
        it.blockTouch()
        // The download and play-icon cover views are switched off before the presenter is
        // attached. bindMediaCover repeats the same two calls after every successful video bind.
        it.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        it.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
        MediaCoverPresenter3(it, helper, TitledHeadMediaCoverConfig(locale, null, null, headConfig = BuzzHeadLocaleConfig(locale, null)), null, null
        )
    }

    /**
     * Entry point for building a cover. The view comes back prepared and paired with its presenter
     * where one applies, but it holds no article data until bindMediaCover runs.
     */
    override fun createMediaCover(
        context: Context,
        model: ArticleModel,
        helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner,
        lifecycle: Lifecycle
    ): CoverMarker? {
        // Routes by detailType: 0 article layouts, 5 video, 7 and 12 image gallery, 13 text, 15
        // image-text card, 14 polls, and 19 podcast. Any other detailType, e.g. 6, returns null.
        return when (model.detailType) {
            0 -> createArticleRepostView(context, model, helper, lifecycleOwner, lifecycle)
            7, 12 -> createImageRepostView(context, model, helper, lifecycleOwner, lifecycle)
            5 -> createVideoRepostView(context, model, helper, lifecycleOwner, lifecycle)
            13 -> createTextRepostView(context, model, helper, lifecycleOwner, lifecycle)
            15 -> createImageTextCardRepostView(context, model, helper, lifecycleOwner, lifecycle)
            // Polls split again by listStyle: detailType 14 with listStyle 64 gives the text-poll
            // view, 100 gives the image-poll view, and any other listStyle, e.g. 65, returns null.
            14 -> when (model.listStyle) {
                64 -> createTextPollRepostView(context, model,  helper, lifecycleOwner, lifecycle)
                100 -> createImagePollRepostView(context, model,  helper, lifecycleOwner, lifecycle)
                else -> null
            }
            19 -> createPodCastRepostView(context, model,  helper, lifecycleOwner, lifecycle)
            else -> null
        }
    }
}
