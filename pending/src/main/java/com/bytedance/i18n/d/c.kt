package com.bytedance.i18n.d

import com.bytedance.crash.f_2
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardBinder
import com.bytedance.i18n.business.framework.state.j
import com.bytedance.i18n.business.framework.state.t
import com.bytedance.i18n.business.framework.state.v
import com.bytedance.i18n.business.framework.state.w
import com.bytedance.i18n.business.framework.state.x
import com.bytedance.i18n.business.framework.state.y
import com.bytedance.i18n.business.framework.state.z
import com.bytedance.i18n.business.service.feed.lifecycle.u
import com.bytedance.i18n.business.trends.feed.card.binder.PKCardBinder
import com.bytedance.i18n.business.trends.feed.card.binder.topcard.TrendsTopCardBinder
import com.bytedance.i18n.business.ugc.f
import com.bytedance.i18n.g_2
import com.bytedance.i18n.lynx.c_2
import com.bytedance.i18n.lynx.framework.LynxThemeResourceProvider
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinFilmCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinStarCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.person.view.BuzzGeneralSearchPersonCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzGeneralSearchTopicCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzSearchCorrectCardBinder
import com.bytedance.i18n.ugc.entrance.impl.card.UgcEntryCardViewBinder
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardBinder
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcPicShootFragmentNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoPickFragmentNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoRecordFragmentMediaChooserNextStep
import com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep
import com.bytedance.i18n.ugc.strategy.mediapath.PhotoVfToEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.PostEditChooseAndEditMediaStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.SimpleEditToPostEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VEEditToPostEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VideoTrimToEditInMediaPathStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VideoVfToEditStrategy
import com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy
import com.bytedance.i18n.ugc.strategy.videotrim.VideoTrimToEditStrategy
import com.bytedance.i18n.ugc.strategy.viewfinder.PhotoViewFinderNextStrategy
import com.bytedance.i18n.ugc.strategy.viewfinder.VideoViewFinderNextStrategy
import com.ss.android.application.app.feedback.d_2
import com.ss.android.application.app.feedback.e_2
import com.ss.android.application.app.feedback.h
import com.ss.android.application.app.feedback.o
import com.ss.android.application.app.feedback.q
import com.ss.android.application.app.feedback.r
import com.ss.android.application.app.feedback.s
import com.ss.android.application.article.music.MusicPlayerManager
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCardViewBinder
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.buzz.ac
import com.ss.android.buzz.ad
import com.ss.android.buzz.ae
import com.ss.android.buzz.af
import com.ss.android.buzz.al
import com.ss.android.buzz.av
import com.ss.android.buzz.aw
import com.ss.android.buzz.ax
import com.ss.android.buzz.ay
import com.ss.android.buzz.az
import com.ss.android.buzz.ba
import com.ss.android.buzz.bb
import com.ss.android.buzz.be
import com.ss.android.buzz.bg
import com.ss.android.buzz.bh
import com.ss.android.buzz.bi
import com.ss.android.buzz.bm
import com.ss.android.buzz.bp
import com.ss.android.buzz.bu
import com.ss.android.buzz.bv
import com.ss.android.buzz.bw
import com.ss.android.buzz.bx
import com.ss.android.buzz.by
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.card.babe.admob.BabeAdmobAdCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.BabeRepostArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.BabeRepostArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.breakingnews.BabeBreakingNewsCardBinder
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardViewBinder
import com.ss.android.buzz.card.gifcard.BuzzGifCardBinder
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardBinderV2
import com.ss.android.buzz.card.imagepollcard.BuzzImagePollCardBinder
import com.ss.android.buzz.card.imagetextcard.BuzzImageTextCardBinder
import com.ss.android.buzz.card.luckybanner.BuzzFeedBannerCardBinder
import com.ss.android.buzz.card.lynx.binder.BuzzLynxBinder
import com.ss.android.buzz.card.newbieguide.BuzzNewbieCardViewBinder
import com.ss.android.buzz.card.placeholder.ColdLaunchPlaceHolderCardBinder
import com.ss.android.buzz.card.podcastcard.BuzzPodCastCardBinder
import com.ss.android.buzz.card.supertopic.NativeProfileGroupsSuperTopicBinder
import com.ss.android.buzz.card.textcard.BuzzTextCardBinder
import com.ss.android.buzz.card.textpollcard.BuzzTextPollCardBinder
import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder
import com.ss.android.buzz.card.webcell.BuzzWebCellCardBinder
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewBinder
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder
import com.ss.android.buzz.feed.j_2
import com.ss.android.buzz.feed.l
import com.ss.android.buzz.feed.videolist.view.BuzzVideoListCardBinder
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedVerticalCardBinder
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardBinder
import com.ss.android.buzz.k_2
import com.ss.android.buzz.kolheader.KOLRecommendHeaderViewBinder
import com.ss.android.buzz.l_2
import com.ss.android.buzz.profile.service.IEditProfileService
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendBinder
import com.ss.android.buzz.router.g
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.viewholder.BuzzUgcDetailBinder
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntranceDialog
import com.ss.android.buzz.uggather.ug.downloadvideodialog.VideoDownLoadResultDialog
import com.ss.android.football.feed.matchcard.card.FootballMatchCardBinder
import com.ss.android.football.feed.matchcard.card.FootballPopularMatchCardBinder
import com.ss.android.ugc.workspace.impl.clear.UgcWorkSpaceCleaner
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.i_2
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

object c {
    interface b {
        fun a(from: Class<*>?, to: Class<*>?, typeHash: Int, cost: Long)
        fun b(from: Class<*>?, to: Class<*>?, typeHash: Int, cost: Long)
    }

    abstract class a<T> {
        abstract fun a(): T
        abstract fun b(): Any

        override fun hashCode(): Int {
            return b().hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return b() == (other as? a<*>)?.b()
        }
    }

    @JvmField
    val a: c = this

    @JvmField
    val b: MutableMap<Class<*>, List<*>> = ConcurrentHashMap()

    @JvmField
    var e: b? = null

    @JvmField
    val d: MutableMap<Class<*>, LinkedHashSet<a<*>>> = ConcurrentHashMap()

    // Creates the implementation registered at the given position for a service interface, or null if there is none.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> a(clz: Class<T>, index: Int): T? {
        return when {
            clz == com.bytedance.i18n.android.c.a.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.android.c.a.a.a.a.a_2()
                else -> null
            }
            clz == com.ss.android.application.app.core.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.a.d()
                1 -> com.ss.android.application.app.core.a.b_2.a_2()
                else -> null
            }
            clz == o::class.java -> when (index) {
                0 -> com.ss.android.application.app.feedback.a.a_2()
                1 -> com.ss.android.application.app.feedback.c.a_2()
                else -> null
            }
            clz == q::class.java -> when (index) {
                0 -> d_2()
                1 -> e_2()
                else -> null
            }
            clz == s::class.java -> when (index) {
                0 -> h()
                1 -> com.ss.android.application.app.feedback.c.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.router.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.feedback.d.a_2()
                1 -> com.ss.android.buzz.mine.a.a_2()
                2 -> com.ss.android.article.pagenewark.boot.cold.b_2()
                3 -> com.ss.android.buzz.router.d()
                4 -> g()
                5 -> com.ss.android.buzz.router.a_2()
                6 -> com.ss.android.dynamic.supertopic.topicdetail.b.a_2()
                7 -> com.ss.android.dynamic.supertopic.topicdetail.b.b_2()
                8 -> com.bytedance.i18n.business.trends.service.k()
                9 -> com.ss.android.buzz.detail.a.a_2()
                10 -> com.ss.android.buzz.polaris.b.a_2()
                11 -> com.ss.android.buzz.profile.c.a_2()
                12 -> com.ss.android.buzz.follow.c.a_2()
                13 -> com.ss.android.buzz.home.category.follow.kolrecommend.a.a_2()
                14 -> com.ss.android.buzz.uggather.ug.ratealert.b_2()
                15 -> com.ss.android.buzz.uggather.ug.rewardupdatedialog.a_2()
                16 -> com.bytedance.i18n.search.router.a_2()
                17 -> com.ss.android.buzz.notificationinteract.d.a_2()
                18 -> com.bytedance.i18n.business.ugc.a_2()
                19 -> com.bytedance.i18n.business.ugc.b_2()
                20 -> f()
                21 -> com.bytedance.i18n.router.a.a_2()
                22 -> c_2()
                else -> null
            }
            clz == com.ss.android.application.app.feedback.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.feedback.utils.b_2()
                1 -> com.ss.android.application.app.feedback.c.c()
                else -> null
            }
            clz == r::class.java -> when (index) {
                0 -> com.ss.android.buzz.feedback.c()
                1 -> com.ss.android.application.app.feedback.m()
                else -> null
            }
            clz == com.bytedance.i18n.business.j.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.uploader.a_2()
                1 -> com.bytedance.i18n.business.j.b.c()
                else -> null
            }
            clz == com.ss.android.application.app.core.util.slardar.alog.e::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.util.slardar.alog.h()
                1 -> com.ss.android.application.app.core.util.slardar.alog.i()
                else -> null
            }
            clz == x::class.java -> when (index) {
                0 -> com.ss.android.application.startprotector.a_2()
                1 -> x.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.cold.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.d::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.d.b_2()
                1 -> com.bytedance.i18n.business.framework.a.a.e()
                else -> null
            }
            clz == j::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.k::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.n::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.r::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.g()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.s::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.h()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.p::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.dynamics.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.d.e::class.java -> when (index) {
                0 -> com.ss.android.application.app.b.a_2()
                1 -> com.ss.android.buzz.polaris.task.a_2()
                2 -> com.jalnelin.c.c.b_2()
                3 -> com.ss.android.framework.applogv3.e()
                4 -> com.bytedance.i18n.business.framework.legacy.service.d.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.i::class.java -> when (index) {
                0 -> com.ss.android.application.app.b.b_2()
                1 -> com.bytedance.i18n.business.framework.a.a.i.a_2()
                else -> null
            }
            clz == w::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.util.slardar.a.c()
                1 -> w.a_2()
                else -> null
            }
            clz == f_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.util.slardar.b.b_2()
                else -> null
            }
            clz == v::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.b.a.c()
                1 -> z()
                else -> null
            }
            clz == com.ss.android.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.c.b_2()
                else -> null
            }
            clz == com.ss.android.framework.image.c::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.d.c()
                else -> null
            }
            clz == com.ss.android.framework.imageloader.base.m::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.d.d()
                else -> null
            }
            clz == t::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.boot.install_reffer.b_2()
                1 -> y()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.o::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.q::class.java -> when (index) {
                0 -> com.ss.android.buzz.init.dynamics.d()
                1 -> com.bytedance.i18n.business.framework.a.a.g()
                else -> null
            }
            clz == com.ss.android.utils.context.c::class.java -> when (index) {
                0 -> com.ss.android.utils.context.a_2()
                else -> null
            }
            clz == org.greenrobot.eventbus.a.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.e.a.a_2()
                1 -> com.bytedance.i18n.business.d.a.a.a_2()
                2 -> com.ss.android.buzz.feed.impl.a_2()
                3 -> com.bytedance.i18n.business.m.a.a.a_2()
                4 -> com.bd.i18n.lib.a.a.a_2()
                5 -> com.ss.android.application.app.c.a_2()
                6 -> com.bytedance.i18n.business.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.f.a.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.e.a.b_2()
                1 -> com.bytedance.i18n.business.d.a.a.c()
                2 -> com.bytedance.i18n.business.trends.feed.card.component.b_2()
                3 -> com.bytedance.i18n.business.service.feed.layouts.a_2()
                4 -> com.ss.android.football.feed.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.e.a.c()
                1 -> com.bytedance.i18n.business.e.b.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.lifecycle.o::class.java -> when (index) {
                0 -> com.ss.android.buzz.fragment.a_2()
                1 -> com.ss.android.buzz.fragment.b_2()
                2 -> com.ss.android.buzz.home.category.h5native.a_2()
                3 -> com.ss.android.buzz.home.category.popular.a_2()
                4 -> com.ss.android.buzz.home.category.stub.b_2()
                5 -> com.ss.android.buzz.immersive.component.a_2()
                6 -> com.ss.android.buzz.immersive.component.c()
                7 -> com.ss.android.buzz.ugc.challenge.ugcdetail.a_2()
                8 -> com.ss.android.buzz.component.gallery.a_2()
                9 -> com.ss.android.buzz.component.post.a_2()
                10 -> com.ss.android.buzz.component.saved.a_2()
                11 -> com.ss.android.buzz.component.view.a_2()
                12 -> com.ss.android.buzz.follow.feed.a_2()
                13 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.component.a_2()
                14 -> com.bytedance.i18n.business.topic.general.impl.feed.a_2()
                15 -> com.ss.android.football.feed.matchcard.component.a_2()
                16 -> com.bytedance.i18n.search.main.result.feed.component.tab.a_2()
                17 -> com.bytedance.i18n.search.main.result.feed.component.tab.b_2()
                18 -> com.bytedance.i18n.search.main.result.feed.component.tab.c()
                19 -> com.bytedance.i18n.search.main.result.feed.component.tab.d()
                20 -> com.bytedance.i18n.search.main.result.feed.component.tab.e()
                21 -> com.bytedance.i18n.ugc.entrance.impl.component.c()
                22 -> com.ss.android.article.ugc.draft.entrance.component.c()
                else -> null
            }
            clz == com.ss.android.buzz.feed.e.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.fragment.c()
                1 -> com.ss.android.buzz.card.babe.breakingnews.landingpage.a_2()
                2 -> com.ss.android.buzz.feed.e.a.a_2()
                3 -> com.ss.android.buzz.home.category.h5native.b_2()
                4 -> com.ss.android.buzz.home.category.stub.a_2()
                5 -> com.ss.android.buzz.immersive.component.b_2()
                6 -> com.ss.android.buzz.immersive.component.d()
                7 -> j_2()
                8 -> com.ss.android.buzz.feed.k()
                9 -> l()
                10 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.f()
                11 -> com.bytedance.i18n.business.topic.general.impl.feed.b_2()
                12 -> com.bytedance.i18n.search.main.result.feed.a.a_2()
                13 -> com.bytedance.i18n.search.main.result.feed.a.b_2()
                14 -> com.bytedance.i18n.search.main.result.feed.a.c()
                15 -> com.bytedance.i18n.search.main.result.feed.a.d()
                16 -> com.bytedance.i18n.search.main.result.feed.a.e()
                else -> null
            }
            clz == com.ss.android.buzz.fragment.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.fragment.d()
                1 -> com.ss.android.buzz.fragment.e()
                else -> null
            }
            clz == com.ss.android.buzz.home.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.d()
                1 -> com.bytedance.i18n.business.e.b.d()
                else -> null
            }
            clz == com.ss.android.buzz.home.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.l()
                1 -> com.ss.android.buzz.home.m()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.banner.tabbanner.d()
                else -> null
            }
            clz == com.ss.android.buzz.ug.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.banner.tabbanner.f()
                1 -> com.ss.android.buzz.ug.d.d()
                else -> null
            }
            clz == com.ss.android.buzz.b.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.category.a_2()
                1 -> com.ss.android.buzz.b.b.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.b.b.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.category.impl.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.settings.c()
                1 -> com.bytedance.i18n.business.e.b.b.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.ug.homebanner.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.homebanner.g()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.x.a_2()
                1 -> com.bytedance.i18n.business.e.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.d.a.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.d.a.a.b_2()
                1 -> com.bytedance.i18n.business.d.a.b.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.c.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.b.f()
                1 -> com.ss.android.buzz.video.b.d()
                2 -> com.ss.android.buzz.video.b.e()
                3 -> com.ss.android.i.a_2()
                4 -> com.ss.android.framework.imageloader.glideloader.c.a_2()
                5 -> com.bytedance.ttnet_wrapper.e.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.h.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.h.a_2()
                1 -> com.bytedance.i18n.business.h.a.e()
                else -> null
            }
            clz == android.ss.com.uilanguage.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.mine.a_2()
                1 -> com.ss.android.buzz.feed.g.a_2()
                2 -> com.bytedance.i18n.business.l.a_2()
                3 -> com.ss.android.application.settings.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.h.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.nativeprofile.a.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.photoviewer.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.photoviewer.o()
                1 -> com.ss.android.buzz.photoviewer.a.b_2()
                else -> null
            }
            clz == com.ss.android.framework.hybird.f::class.java -> when (index) {
                0 -> com.ss.android.d_2()
                1 -> com.ss.android.h.c()
                else -> null
            }
            clz == com.ss.android.buzz.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.detail.g()
                else -> null
            }
            clz == k_2::class.java -> when (index) {
                0 -> l_2()
                1 -> com.ss.android.h.a_2()
                else -> null
            }
            clz == ay::class.java -> when (index) {
                0 -> com.ss.android.buzz.bridge.module.c.a_2()
                else -> null
            }
            clz == az::class.java -> when (index) {
                0 -> com.ss.android.buzz.bridge.module.f.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.bridge.utils.f()
                else -> null
            }
            clz == com.ss.android.framework.hybird.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.bytewebview.a_2()
                1 -> com.ss.android.h.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.router.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.router.e()
                1 -> com.ss.android.buzz.router.f()
                else -> null
            }
            clz == com.ss.android.buzz.h.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.h.b_2()
                1 -> com.ss.android.buzz.h.d.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.h.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.h.c()
                1 -> com.ss.android.buzz.h.e.b_2()
                else -> null
            }
            clz == com.ss.android.i18n.a.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.h.a.a_2()
                1 -> com.ss.android.buzz.h.a.b_2()
                2 -> com.ss.android.buzz.h.a.c()
                3 -> com.ss.android.buzz.h.a.d()
                4 -> com.ss.android.i18n.a.d()
                else -> null
            }
            clz == com.bytedance.i18n.sdk.storage.interfaces.e::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.b_2()
                1 -> com.ss.android.buzz.v.a_2()
                2 -> com.ss.android.article.ugc.k.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.sdk.storage.interfaces.g::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.c()
                1 -> com.ss.android.application.article.share.refactor.g.a_2()
                2 -> com.ss.android.article.ugc.draft.b.a_2()
                3 -> com.bytedance.i18n.sdk.storage.interfaces.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.d.b_2()
                1 -> com.bytedance.i18n.business.topic.framework.e_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.f.d.e::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.d.d()
                1 -> com.bytedance.i18n.business.topic.framework.f.d.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.f.c.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.f.b.a_2()
                1 -> com.bytedance.i18n.business.topic.framework.f.c.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.f.a.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.framework.f.b.c()
                else -> null
            }
            clz == com.ss.android.buzz.service.topic.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.topic.a.a_2()
                1 -> com.ss.android.buzz.service.topic.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.service.topic.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.topicdetail.a_2()
                1 -> com.ss.android.buzz.service.topic.g()
                else -> null
            }
            clz == IUserContext::class.java -> when (index) {
                0 -> com.ss.android.buzz.topicdetail.b_2()
                1 -> com.bytedance.i18n.business.trends.service.o()
                2 -> com.bytedance.i18n.android.feed.engine.utils.a_2()
                3 -> com.ss.android.c_2()
                4 -> com.bytedance.i18n.search.c_2()
                5 -> com.ss.android.application.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.e.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.topicdetail.share.c()
                1 -> com.ss.android.application.article.share.refactor.profile.c()
                2 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.share.a_2()
                3 -> com.ss.android.football.share.e()
                4 -> com.ss.android.application.article.share.refactor.article.b_2()
                5 -> com.ss.android.application.article.share.refactor.e.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.config.c::class.java -> when (index) {
                0 -> com.ss.android.dynamic.supertopic.topicdetail.a.a_2()
                1 -> com.bytedance.i18n.business.topic.general.impl.a.a_2()
                2 -> com.bytedance.i18n.business.topic.general.impl.a.b_2()
                3 -> com.bytedance.i18n.business.topic.framework.config.g()
                else -> null
            }
            clz == com.ss.android.buzz.card.a.a_2::class.java -> when (index) {
                0 -> PKCardBinder()
                1 -> TrendsTopCardBinder()
                2 -> BabeAdmobAdCardBinder()
                3 -> BabeArticleNoImageCardBinder()
                4 -> BabeRepostArticleNoImageCardBinder()
                5 -> BabeArticleRightImageCardBinder()
                6 -> BabeRepostArticleRightImageCardBinder()
                7 -> BabeArticleThreeImageCardBinder()
                8 -> BabeRepostArticleThreeImageCardBinder()
                9 -> BabeBreakingNewsCardBinder()
                10 -> FeedCarouselBannerCardViewBinder()
                11 -> BuzzGifCardBinder()
                12 -> BuzzImageCardBinderV2()
                13 -> BuzzImagePollCardBinder()
                14 -> BuzzImageTextCardBinder()
                15 -> BuzzFeedBannerCardBinder()
                16 -> BuzzLynxBinder()
                17 -> com.ss.android.buzz.card.lynx.a.a_2()
                18 -> BuzzNewbieCardViewBinder()
                19 -> ColdLaunchPlaceHolderCardBinder()
                20 -> BuzzPodCastCardBinder()
                21 -> BuzzTextCardBinder()
                22 -> BuzzTextPollCardBinder()
                23 -> BuzzVideoCardBinder()
                24 -> BuzzWebCellCardBinder()
                25 -> BuzzModuleHeadBinder()
                26 -> BuzzModuleTailBinder()
                27 -> BuzzRealTimeHeadBinder()
                28 -> BuzzRelatedTrendingBinder()
                29 -> BuzzVideoListCardBinder()
                30 -> BuzzVideoFeedCardBinder()
                31 -> BuzzVideoFeedVerticalCardBinder()
                32 -> BuzzNoMoreCardBinder()
                33 -> BuzzUgcDetailBinder()
                34 -> BuzzProfileAlbumCardBinder()
                35 -> NativeProfileGroupsSuperTopicBinder()
                36 -> KOLRecommendHeaderViewBinder()
                37 -> BuzzUserRecommendBinder()
                38 -> BuzzUploadCardBinder()
                39 -> FootballMatchCardBinder()
                40 -> FootballPopularMatchCardBinder()
                41 -> BuzzAladdinFilmCardBinder()
                42 -> BuzzAladdinStarCardBinder()
                43 -> BuzzGeneralSearchPersonCardBinder()
                44 -> BuzzGeneralSearchTopicCardBinder()
                45 -> BuzzSearchCorrectCardBinder()
                46 -> UgcEntryCardViewBinder()
                47 -> DraftEntranceCardViewBinder()
                48 -> UnknownCardBinder()
                49 -> LoadFooterViewBinder()
                else -> null
            }
            clz == com.bytedance.i18n.android.jigsaw.engine.transformer.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.feed.card.binder.c()
                1 -> com.bytedance.i18n.business.trends.feed.card.binder.topcard.e()
                2 -> com.ss.android.buzz.card.babe.a_2()
                3 -> com.ss.android.buzz.card.babe.b_2()
                4 -> com.ss.android.buzz.card.babe.c()
                5 -> com.ss.android.buzz.card.babe.d()
                6 -> com.ss.android.buzz.card.babe.e()
                7 -> com.ss.android.buzz.card.babe.f()
                8 -> com.ss.android.buzz.card.babe.admob.f()
                9 -> com.ss.android.buzz.card.babe.articlecard.a_2()
                10 -> com.ss.android.buzz.card.babe.articlecard.b_2()
                11 -> com.ss.android.buzz.card.babe.articlecard.c()
                12 -> com.ss.android.buzz.card.babe.articlecard.d()
                13 -> com.ss.android.buzz.card.babe.breakingnews.b_2()
                14 -> com.ss.android.buzz.card.carouselbanner.c()
                15 -> com.ss.android.buzz.card.gifcard.a.b_2()
                16 -> com.ss.android.buzz.card.gifcard.a.c()
                17 -> com.ss.android.buzz.card.imagecardv2.b.b_2()
                18 -> com.ss.android.buzz.card.imagepollcard.a.a_2()
                19 -> com.ss.android.buzz.card.imagetextcard.a.b_2()
                20 -> com.ss.android.buzz.card.luckybanner.d()
                21 -> com.ss.android.buzz.card.lynx.a_2()
                22 -> com.ss.android.buzz.card.podcastcard.b.b_2()
                23 -> com.ss.android.buzz.card.textcard.a.b_2()
                24 -> com.ss.android.buzz.card.textpollcard.a.b_2()
                25 -> com.ss.android.buzz.card.videocard.a.b_2()
                26 -> com.ss.android.buzz.card.videocard.a.c()
                27 -> com.ss.android.buzz.card.videocard.a.a.a_2()
                28 -> com.ss.android.buzz.card.videocard.a.a.b_2()
                29 -> com.ss.android.buzz.card.videocard.a.a.c()
                30 -> com.ss.android.buzz.card.videocard.a.a.d()
                31 -> com.ss.android.buzz.card.videocard.a.a.e()
                32 -> com.ss.android.buzz.card.webcell.a_2()
                33 -> com.ss.android.buzz.feed.c.a_2()
                34 -> com.ss.android.buzz.feed.c.f()
                35 -> com.ss.android.buzz.feed.videolist.c.a_2()
                36 -> com.ss.android.buzz.ugc.challenge.ugcdetail.a.b_2()
                37 -> com.ss.android.buzz.card.supertopic.b_2()
                38 -> com.ss.android.buzz.recommenduser.a.a_2()
                39 -> com.ss.android.football.feed.matchcard.b.c()
                40 -> com.ss.android.football.feed.matchcard.b.d()
                41 -> com.bytedance.i18n.search.main.result.feed.component.card.aladdin.b.f()
                42 -> com.bytedance.i18n.search.main.result.feed.component.card.aladdin.b.h()
                43 -> com.bytedance.i18n.search.main.result.feed.component.card.person.a.b_2()
                44 -> com.bytedance.i18n.search.main.result.feed.component.card.topic.a.b_2()
                45 -> com.bytedance.i18n.search.main.result.feed.component.card.topic.a.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.lifecycle.q::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.feed.card.component.a_2()
                1 -> com.ss.android.buzz.feed.framework.innercomponent.a_2()
                2 -> com.ss.android.buzz.feed.framework.innercomponent.b_2()
                3 -> com.ss.android.buzz.feed.framework.innercomponent.c()
                4 -> com.ss.android.buzz.feed.framework.innercomponent.d()
                5 -> com.ss.android.buzz.feed.framework.innercomponent.e()
                6 -> com.ss.android.buzz.feed.framework.innercomponent.f()
                7 -> com.ss.android.buzz.feed.framework.innercomponent.g()
                8 -> com.ss.android.buzz.feed.framework.innercomponent.h()
                9 -> com.ss.android.buzz.feed.framework.innercomponent.i()
                10 -> com.ss.android.buzz.feed.framework.innercomponent.j()
                11 -> com.ss.android.buzz.feed.framework.innercomponent.k()
                12 -> com.ss.android.buzz.feed.framework.innercomponent.l()
                13 -> com.ss.android.buzz.feed.framework.innercomponent.m()
                14 -> com.ss.android.buzz.feed.framework.innercomponent.n()
                15 -> com.ss.android.buzz.feed.framework.legacy.b_2()
                16 -> com.ss.android.buzz.recommenduser.h()
                else -> null
            }
            clz == com.bytedance.i18n.business.trends.service.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.list.data.a_2()
                1 -> com.bytedance.i18n.business.trends.service.a_2.a_3()
                else -> null
            }
            clz == com.bytedance.i18n.business.trends.service.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.list.data.b_2()
                1 -> com.bytedance.i18n.business.trends.service.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.page.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.service.e()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.j::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.service.i()
                else -> null
            }
            clz == com.bytedance.i18n.business.trends.service.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.service.l()
                1 -> com.bytedance.i18n.business.trends.service.m()
                else -> null
            }
            clz == com.bytedance.i18n.business.trends.service.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.trends.settings.b_2()
                1 -> com.bytedance.i18n.business.trends.service.n()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.l::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.service.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.a.e::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.service.a.c_2()
                1 -> com.bytedance.i18n.business.service.a.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.android.feed.card.base.g::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.service.feed.core.a_2()
                1 -> com.bytedance.i18n.business.service.feed.core.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.service.feed.a.a_2()
                1 -> com.bytedance.i18n.business.service.feed.a.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.core.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.service.feed.ui.a_2()
                1 -> com.bytedance.i18n.business.service.feed.core.a.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.articledetail.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_bridge.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.bridge.c()
                1 -> com.ss.android.buzz.bridge.f()
                2 -> com.ss.android.buzz.account.bridge.a_2()
                3 -> com.ss.android.buzz.bridge.g()
                4 -> com.bytedance.i18n.business.bridge.impl.b_2()
                5 -> com.bytedance.i18n.foundation.init_bridge.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.android.feed.card.base.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.card.f()
                1 -> com.bytedance.i18n.android.feed.card.base.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.f_2()
                1 -> com.bytedance.i18n.business.service.feed.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.feed.analyse.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.analyse.d()
                1 -> com.ss.android.buzz.feed.analyse.e()
                else -> null
            }
            clz == com.ss.android.uilib.recyclerview.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.d.a.a_2()
                1 -> com.ss.android.buzz.feed.d.a.b_2()
                2 -> com.ss.android.buzz.feed.d.a.c()
                3 -> com.bytedance.i18n.ugc.feed.impl.uploadcard.b.a_2()
                4 -> com.ss.android.uilib.recyclerview.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.lifecycle.s::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.tempcomponent.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.i.a_2()
                else -> null
            }
            clz == u::class.java -> when (index) {
                0 -> com.ss.android.buzz.immersive.component.f()
                else -> null
            }
            clz == com.ss.android.buzz.section.interactionbar.i::class.java -> when (index) {
                0 -> com.ss.android.buzz.section.interactionbar.h()
                1 -> com.ss.android.buzz.section.interactionbar.j()
                else -> null
            }
            clz == com.ss.android.buzz.section.interactionbar.a.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.section.interactionbar.a.b_2()
                1 -> com.ss.android.buzz.section.interactionbar.a.c()
                else -> null
            }
            clz == com.ss.android.buzz.setting.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.setting.a_2()
                1 -> com.ss.android.buzz.setting.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.setting.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.setting.d()
                1 -> com.ss.android.buzz.setting.e()
                else -> null
            }
            clz == com.ss.android.buzz.watermark.refactor.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.social.watermark.a.a_2()
                1 -> com.ss.android.buzz.social.watermark.a.b_2()
                2 -> com.ss.android.buzz.social.watermark.a.f()
                3 -> com.ss.android.buzz.social.watermark.a.d()
                4 -> com.ss.android.buzz.watermark.refactor.c()
                else -> null
            }
            clz == com.ss.android.buzz.util.extensions.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.util.k()
                else -> null
            }
            clz == com.ss.android.buzz.feed.j.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.autoplay.c()
                1 -> com.ss.android.buzz.video.autoplay.d()
                else -> null
            }
            clz == com.ss.android.buzz.comment.b.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.comment.a_2()
                1 -> com.ss.android.buzz.comment.b.d()
                else -> null
            }
            clz == com.ss.android.buzz.comment.c_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.comment.d()
                1 -> com.ss.android.buzz.comment.e()
                else -> null
            }
            clz == com.ss.android.buzz.polaris.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.polaris.b_2()
                1 -> com.ss.android.buzz.polaris.d()
                else -> null
            }
            clz == com.ss.android.buzz.polaris.c.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.polaris.c_2()
                1 -> com.ss.android.buzz.polaris.c.d()
                else -> null
            }
            clz == com.ss.android.buzz.polaris.c.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.polaris.e()
                1 -> com.ss.android.buzz.polaris.c.f()
                else -> null
            }
            clz == com.ss.android.buzz.polaris.c.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.polaris.task.f()
                1 -> com.ss.android.buzz.polaris.c.e()
                else -> null
            }
            clz == com.ss.android.buzz.social.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.edit.a_2()
                1 -> com.ss.android.application.social.e.d()
                2 -> com.ss.android.buzz.social.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.block.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.block.c()
                1 -> com.ss.android.buzz.block.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.profile.album.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.card.albumcard.d()
                1 -> com.ss.android.buzz.profile.album.e()
                else -> null
            }
            clz == com.ss.android.buzz.profile.album.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.card.albumcard.e()
                1 -> com.ss.android.buzz.profile.album.f()
                else -> null
            }
            clz == com.ss.android.application.social.account.business.view.email.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.l()
                else -> null
            }
            clz == com.ss.android.buzz.profile.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.edit.birthday.a_2()
                1 -> com.ss.android.buzz.profile.a.a_2()
                else -> null
            }
            clz == IEditProfileService::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.service.a_2()
                1 -> com.ss.android.buzz.profile.service.c()
                else -> null
            }
            clz == com.ss.android.buzz.profile.service.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.service.e()
                1 -> com.ss.android.buzz.profile.service.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.f::class.java -> when (index) {
                0 -> com.ss.android.application.app.f.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.g::class.java -> when (index) {
                0 -> com.ss.android.application.app.f.b_2()
                1 -> com.bytedance.i18n.business.guide.service.g.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.i::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.a.a_2()
                1 -> com.bytedance.i18n.business.guide.service.i.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.alert.c()
                1 -> com.bytedance.i18n.business.guide.service.a_2.a_3()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.alert.rate.c()
                1 -> com.bytedance.i18n.business.guide.service.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.audiocomment.b_2()
                else -> null
            }
            clz == ax::class.java -> when (index) {
                0 -> com.ss.android.buzz.helolayer.b_2()
                1 -> al()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.immersive.c_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.guide.service.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.o()
                else -> null
            }
            clz == ba::class.java -> when (index) {
                0 -> com.ss.android.buzz.upgrade.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.follow.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.component.follow.presenter.b_2()
                1 -> com.ss.android.buzz.follow.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.c.a.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.follow.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.c.a.i::class.java -> when (index) {
                0 -> com.ss.android.buzz.follow.g()
                1 -> com.ss.android.buzz.follow.h()
                else -> null
            }
            clz == com.bytedance.i18n.business.c.a.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.follow.feed.b_2()
                1 -> com.bytedance.i18n.business.c.a.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.q.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.q.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.c.a.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.recommenduser.f()
                1 -> com.bytedance.i18n.business.c.a.k()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.h()
                1 -> com.ss.android.buzz.privacy.i()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.service.a_2()
                1 -> com.ss.android.buzz.privacy.k()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.service.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.service.b_2()
                1 -> com.ss.android.buzz.privacy.service.a.c()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.service.c()
                1 -> com.ss.android.buzz.privacy.q()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.service.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.service.d()
                1 -> com.ss.android.buzz.privacy.service.a.d()
                else -> null
            }
            clz == com.ss.android.buzz.privacy.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime.e()
                1 -> com.ss.android.buzz.privacy.t()
                else -> null
            }
            clz == com.bytedance.i18n.business.g.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.g.a_2()
                1 -> com.bytedance.i18n.business.g.a.b_2()
                else -> null
            }
            clz == com.ss.android.application.app.splash.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.splash.h()
                1 -> com.ss.android.application.app.splash.i()
                else -> null
            }
            clz == com.ss.android.application.article.ad.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.article.ad.a.a_2()
                1 -> com.ss.android.application.article.ad.a.b_2()
                else -> null
            }
            clz == com.ss.android.application.article.ad.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.ad.g.a_2()
                1 -> com.ss.android.application.article.ad.e.a.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.ad.e.b.c::class.java -> when (index) {
                0 -> com.ss.android.ad.template.a_2()
                else -> null
            }
            clz == com.ss.android.application.app.splash.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.splash.f()
                1 -> com.ss.android.application.app.splash.g()
                else -> null
            }
            clz == com.ss.android.application.article.ad.e.h::class.java -> when (index) {
                0 -> com.ss.android.application.article.ad.b.f()
                1 -> com.ss.android.application.article.ad.e.h.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.ad.e.d::class.java -> when (index) {
                0 -> com.ss.android.application.article.b.a.b_2()
                1 -> com.ss.android.application.article.ad.e.a.b_2()
                else -> null
            }
            clz == com.ss.android.application.article.ad.e.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.feed.framework.h()
                1 -> com.ss.android.application.article.ad.e.i()
                else -> null
            }
            clz == com.ss.android.buzz.switchaccount.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.switchaccount.n()
                else -> null
            }
            clz == com.ss.android.application.app.p.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.p.a_2()
                1 -> com.ss.android.application.app.p.e()
                else -> null
            }
            clz == com.ss.android.application.social.account.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.b_2()
                else -> null
            }
            clz == com.ss.android.application.social.account.c.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.c()
                else -> null
            }
            clz == com.ss.android.application.social.account.c.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.e()
                else -> null
            }
            clz == com.ss.android.application.social.account.b.b.c::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.f()
                else -> null
            }
            clz == com.ss.android.application.social.account.b.c.c::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.g()
                else -> null
            }
            clz == com.ss.android.application.social.account.b.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.e.h()
                else -> null
            }
            clz == com.ss.android.buzz.account.k::class.java -> when (index) {
                0 -> com.ss.android.application.app.a.b_2()
                1 -> com.ss.android.buzz.account.b_2()
                else -> null
            }
            clz == com.ss.android.application.app.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.a.d()
                1 -> com.ss.android.application.app.a.e()
                else -> null
            }
            clz == com.ss.android.buzz.account.l::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.e_2()
                1 -> com.ss.android.buzz.account.f()
                else -> null
            }
            clz == com.ss.android.application.app.spipe.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.spipe.e()
                1 -> com.ss.android.application.app.spipe.f()
                else -> null
            }
            clz == com.ss.android.application.app.spipe.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.spipe.h()
                1 -> com.ss.android.application.app.spipe.i()
                else -> null
            }
            clz == com.ss.android.application.app.spipe.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.spipe.k()
                1 -> com.ss.android.application.app.spipe.l()
                else -> null
            }
            clz == com.ss.android.buzz.c.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.view.b_2()
                1 -> com.ss.android.buzz.c.c()
                else -> null
            }
            clz == com.ss.android.application.social.account.c_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.account.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.login.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.login.d()
                1 -> com.ss.android.buzz.login.e()
                else -> null
            }
            clz == com.ss.android.buzz.login.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.login.onekeylogin.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.login.register.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.login.register.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.login.sendcode.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.login.sendcode.a_2()
                1 -> com.ss.android.buzz.login.sendcode.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.login.userguide.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.login.userguide.b_2()
                1 -> com.ss.android.buzz.login.userguide.c()
                else -> null
            }
            clz == com.ss.android.buzz.profile.q::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.r()
                1 -> com.ss.android.buzz.profile.s()
                else -> null
            }
            clz == com.ss.android.buzz.account.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.social.a_2()
                else -> null
            }
            clz == com.ss.android.application.social.account.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.social.c()
                else -> null
            }
            clz == com.ss.android.application.social.account.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.social.h()
                else -> null
            }
            clz == com.ss.android.buzz.k.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.k.a.b_2()
                1 -> com.ss.android.buzz.k.a.c()
                else -> null
            }
            clz == com.bytedance.i18n.media.crop.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.media.crop.f()
                1 -> com.bytedance.i18n.media.crop.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.media.crop.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.media.crop.common.b_2()
                1 -> com.bytedance.i18n.media.crop.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.ugc.challenge.entity.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.e()
                1 -> com.bytedance.i18n.business.ugc.challenge.entity.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.ugc.challenge.ugcdetail.c.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.c.b_2()
                1 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.c.c()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.feed.service.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.feed.impl.uploadcard.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.service.feed.lifecycle.t::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.feed.impl.uploadcard.component.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.requestpreloader.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.requestpreloader.impl.a_2()
                1 -> com.bytedance.i18n.business.requestpreloader.a.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.requestpreloader.a.c.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.requestpreloader.setting.a_2()
                1 -> com.bytedance.i18n.business.requestpreloader.a.c.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.home.update.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.home.update.a_2()
                1 -> com.ss.android.buzz.uggather.home.update.h()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.home.update.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.home.update.b_2()
                1 -> com.ss.android.buzz.uggather.home.update.d()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.home.update.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.home.update.i()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.actionentrancedialog.e::class.java -> when (index) {
                0 -> ActionEntranceDialog()
                1 -> com.ss.android.buzz.uggather.ug.actionentrancedialog.f()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.actionentrancedialog.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.actionentrancedialog.b_2()
                1 -> com.ss.android.buzz.uggather.ug.actionentrancedialog.c()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.downloadvideodialog.a_2::class.java -> when (index) {
                0 -> VideoDownLoadResultDialog()
                1 -> com.ss.android.buzz.uggather.ug.downloadvideodialog.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.heloamplifydialog.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.heloamplifydialog.a_2()
                1 -> com.ss.android.buzz.uggather.ug.heloamplifydialog.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.a.d()
                1 -> com.ss.android.buzz.uggather.ug.a.e()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.ratealert.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.ratealert.a_2()
                1 -> com.ss.android.buzz.uggather.ug.ratealert.d()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.ug.rewardupdatedialog.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.rewardupdatedialog.d()
                else -> null
            }
            clz == com.ss.android.application.social.account.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.rewardupdatedialog.f()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.b.e::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.ug.b.b_2()
                1 -> com.ss.android.buzz.uggather.b.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.f::class.java -> when (index) {
                0 -> com.jalnelin.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.d::class.java -> when (index) {
                0 -> com.jalnelin.a.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.g::class.java -> when (index) {
                0 -> com.jalnelin.b.b_2()
                1 -> com.bytedance.i18n.business.framework.b.a.o()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.h::class.java -> when (index) {
                0 -> com.jalnelin.b.e()
                1 -> com.bytedance.i18n.business.framework.b.a.h.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.m::class.java -> when (index) {
                0 -> com.jalnelin.c.b.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.q()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.n::class.java -> when (index) {
                0 -> com.jalnelin.d.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.n.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.i::class.java -> when (index) {
                0 -> com.ss.android.application.app.notify.d.b_2()
                1 -> com.bytedance.i18n.business.framework.b.a.p()
                else -> null
            }
            clz == com.ss.android.application.app.o.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.notify.g.e()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.k::class.java -> when (index) {
                0 -> com.ss.android.application.app.h.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.e::class.java -> when (index) {
                0 -> com.ss.android.application.app.notify.a.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.e.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.l::class.java -> when (index) {
                0 -> com.ss.android.application.app.notify.e.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.b.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.notify.utils.image.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.b.a.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.t.a_2()
                1 -> com.bytedance.i18n.business.framework.b.a.a.a_2.a_3()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.f.d.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.supertopic.a_2()
                1 -> com.bytedance.i18n.business.topic.refactor.trends.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.config.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.supertopic.a.a_2()
                1 -> com.bytedance.i18n.business.topic.refactor.trends.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.general.service.ugc.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.supertopic.c.a_2()
                1 -> com.bytedance.i18n.business.topic.supertopic.c.b_2()
                2 -> com.bytedance.i18n.business.topic.refactor.trends.ugc.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.general.service.ugc.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.refactor.trends.ugc.a_2()
                1 -> com.bytedance.i18n.business.topic.refactor.trends.ugc.b_2()
                2 -> com.bytedance.i18n.business.topic.general.impl.ugc.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.general.service.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.general.impl.b_2()
                1 -> com.bytedance.i18n.business.topic.general.service.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.framework.config.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.general.impl.a.c()
                1 -> com.bytedance.i18n.business.topic.framework.config.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.general.service.b.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.general.impl.c.a.a_2()
                1 -> com.bytedance.i18n.business.topic.general.service.b.a.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.home.h::class.java -> when (index) {
                0 -> com.ss.android.football.feed.b_2()
                1 -> com.ss.android.buzz.home.c_2()
                else -> null
            }
            clz == com.ss.android.football.model.setting.g::class.java -> when (index) {
                0 -> com.ss.android.football.model.setting.c()
                1 -> com.ss.android.football.model.setting.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.p.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.util.b_2()
                else -> null
            }
            clz == com.ss.android.application.article.video.e_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.video.z()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.c.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.c.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.b_2()
                else -> null
            }
            clz == com.ss.android.utils.f_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.j.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.d.f::class.java -> when (index) {
                0 -> com.ss.android.framework.applogv3.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.d.g::class.java -> when (index) {
                0 -> com.ss.android.framework.applogv3.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.i.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.d.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.f.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.g.a_2()
                1 -> com.bytedance.i18n.business.framework.legacy.service.f.b_2.a_2()
                else -> null
            }
            clz == com.ss.android.framework.image.service.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.image.d()
                else -> null
            }
            clz == com.ss.android.framework.image.service.c::class.java -> when (index) {
                0 -> com.ss.android.framework.image.e()
                else -> null
            }
            clz == com.ss.android.framework.image.service.d::class.java -> when (index) {
                0 -> com.ss.android.framework.image.g()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.g.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.image.i()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.h.c::class.java -> when (index) {
                0 -> com.ss.android.framework.image.a.a_2()
                1 -> com.bytedance.i18n.business.framework.legacy.service.h.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.d::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.d_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.g::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.e_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.i::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.m()
                1 -> com.bytedance.i18n.business.framework.legacy.service.network.netclient.k()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.m.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.e.f::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.m.c::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.m.d::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.n.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.o.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.o.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.p.a_2()
                else -> null
            }
            clz == com.ss.android.application.app.core.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.a.e()
                1 -> com.ss.android.application.app.core.a.f()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.q.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.e.b_2()
                1 -> com.bytedance.i18n.business.framework.legacy.service.q.b_2()
                else -> null
            }
            clz == com.ss.android.utils.networkenhance.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.b.a_2()
                1 -> com.bytedance.i18n.business.framework.legacy.service.b.a_2()
                else -> null
            }
            clz == com.ss.android.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.b.b_2()
                else -> null
            }
            clz == com.ss.android.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.c.b.c()
                else -> null
            }
            clz == com.ss.android.utils.context.d::class.java -> when (index) {
                0 -> com.ss.android.framework.c.b.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.h.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.f.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.h.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.region.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.c::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.c_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.h::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.f_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.j::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.h()
                else -> null
            }
            clz == com.ss.android.framework.retrofit.e.e::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.n()
                1 -> com.ss.android.framework.retrofit.e.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.e::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.b.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.network.netclient.f::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.c.a_2()
                else -> null
            }
            clz == com.ss.android.framework.retrofit.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.e.b_2()
                1 -> com.ss.android.framework.retrofit.e.c()
                else -> null
            }
            clz == com.ss.android.framework.retrofit.utils.g::class.java -> when (index) {
                0 -> com.ss.android.framework.retrofit.utils.h()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.k.c::class.java -> when (index) {
                0 -> com.ss.android.framework.setting.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.l.a_2::class.java -> when (index) {
                0 -> com.ss.android.framework.l.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.m.f::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.t()
                else -> null
            }
            clz == com.ss.android.uilib.base.page.e::class.java -> when (index) {
                0 -> com.ss.android.framework.n.a_2()
                else -> null
            }
            clz == bv::class.java -> when (index) {
                0 -> com.bytedance.i18n.search.e()
                1 -> com.ss.android.buzz.p.d()
                else -> null
            }
            clz == com.bytedance.i18n.search.base.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.search.intopic.a_2()
                1 -> com.bytedance.i18n.search.kol.a_2()
                2 -> com.bytedance.i18n.search.main.a_2()
                3 -> com.bytedance.i18n.search.ugc.popup.topic.a_2()
                4 -> com.bytedance.i18n.search.ugc.popup.user.a_2()
                5 -> com.bytedance.i18n.search.ugc.supergroup.a_2()
                6 -> com.bytedance.i18n.search.ugc.topic.b_2()
                7 -> com.bytedance.i18n.search.ugc.user.b_2()
                else -> null
            }
            clz == be::class.java -> when (index) {
                0 -> com.bytedance.i18n.search.main.result.feed.component.a.b_2()
                1 -> com.ss.android.buzz.p.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.setting.i::class.java -> when (index) {
                0 -> com.bytedance.i18n.search.b.a_2()
                1 -> com.ss.android.buzz.p.b_2()
                else -> null
            }
            clz == bg::class.java -> when (index) {
                0 -> com.bytedance.i18n.search.ugc.popup.b_2()
                1 -> com.ss.android.buzz.p.c()
                else -> null
            }
            clz == com.ss.android.notification.a_2::class.java -> when (index) {
                0 -> bm()
                1 -> com.ss.android.notification.d()
                else -> null
            }
            clz == com.ss.android.notification.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.notification.entrance.collectionOfNotification.d()
                1 -> com.ss.android.notification.e()
                else -> null
            }
            clz == com.ss.android.j.b_2::class.java -> when (index) {
                0 -> com.ss.android.dynamic.publisher.a_2()
                else -> null
            }
            clz == com.ss.android.application.b.i::class.java -> when (index) {
                0 -> com.ss.android.application.article.c.b_2()
                1 -> com.ss.android.application.b.l()
                else -> null
            }
            clz == com.ss.android.application.b.m::class.java -> when (index) {
                0 -> com.ss.android.application.article.d.a_2()
                1 -> com.ss.android.application.b.c()
                else -> null
            }
            clz == com.ss.android.application.app.alert.f::class.java -> when (index) {
                0 -> com.ss.android.application.app.alert.j()
                1 -> com.ss.android.application.app.alert.f.a_2()
                else -> null
            }
            clz == com.ss.android.application.b.q::class.java -> when (index) {
                0 -> com.ss.android.application.app.batchaction.d()
                1 -> com.ss.android.application.b.r()
                else -> null
            }
            clz == com.ss.android.application.b.j::class.java -> when (index) {
                0 -> com.ss.android.application.article.c.a_2()
                1 -> com.ss.android.application.b.k()
                else -> null
            }
            clz == com.ss.android.application.b.h::class.java -> when (index) {
                0 -> com.ss.android.application.article.c.a.b_2()
                else -> null
            }
            clz == com.ss.android.application.b.o::class.java -> when (index) {
                0 -> com.ss.android.application.article.c.b.f()
                1 -> com.ss.android.application.b.e()
                else -> null
            }
            clz == com.ss.android.application.b.g::class.java -> when (index) {
                0 -> com.ss.android.application.article.report.a_2()
                1 -> com.ss.android.application.b.b_2()
                else -> null
            }
            clz == com.ss.android.application.b.u::class.java -> when (index) {
                0 -> com.ss.android.application.article.report.c()
                1 -> com.ss.android.application.b.v()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.s.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.video.facade.service.a.b_2()
                1 -> com.bytedance.i18n.business.video.facade.service.a.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.video.facade.service.b.b_2()
                1 -> com.bytedance.i18n.business.video.facade.service.b.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.quality.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.video.facade.service.quality.b_2()
                1 -> com.bytedance.i18n.business.video.facade.service.quality.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.d.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.video.facade.service.d.b_2()
                1 -> com.bytedance.i18n.business.video.facade.service.d.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.video.facade.service.f.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.mediadownloader.b_2()
                1 -> com.bytedance.i18n.business.video.facade.service.f.a.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.service.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.videopreview.a_2()
                else -> null
            }
            clz == com.bytedance.mediachooser.h::class.java -> when (index) {
                0 -> com.bytedance.mediachooser.o()
                1 -> com.bytedance.mediachooser.g()
                else -> null
            }
            clz == com.bytedance.mediachooser.m::class.java -> when (index) {
                0 -> com.bytedance.mediachooser.t()
                1 -> com.bytedance.mediachooser.m.b_2()
                else -> null
            }
            clz == com.bytedance.mediachooser.f::class.java -> when (index) {
                0 -> com.bytedance.mediachooser.model.d()
                1 -> com.bytedance.mediachooser.model.e()
                2 -> com.bytedance.mediachooser.model.g()
                3 -> com.ss.android.article.ugc.vemaker.effectui.sticker.a_2()
                else -> null
            }
            clz == com.bytedance.mediachooser.k::class.java -> when (index) {
                0 -> com.bytedance.mediachooser.utils.f()
                1 -> com.bytedance.mediachooser.l()
                else -> null
            }
            clz == com.bytedance.i18n.business.l.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.l.b_2()
                1 -> com.bytedance.i18n.business.l.a.c()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.f.a_2()
                1 -> com.ss.android.article.ugc.upload.a.l()
                else -> null
            }
            clz == com.ss.android.article.ugc.quicksend.a.d::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.publish.c()
                1 -> com.ss.android.article.ugc.quicksend.a.e()
                else -> null
            }
            clz == com.bytedance.i18n.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.b_2()
                1 -> com.bytedance.i18n.f_2()
                else -> null
            }
            clz == com.bytedance.i18n.c_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.c()
                1 -> g_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.c::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.i()
                else -> null
            }
            clz == com.ss.android.article.ugc.quicksend.publish.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.publish.c()
                1 -> com.ss.android.article.ugc.quicksend.publish.f()
                2 -> com.ss.android.article.ugc.quicksend.publish.g()
                else -> null
            }
            clz == com.ss.android.article.ugc.quicksend.publish.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.publish.e()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.ttuploader.c::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.soloader.d()
                1 -> com.ss.android.article.ugc.upload.ttuploader.h()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.ttuploader.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.e()
                1 -> com.ss.android.article.ugc.upload.ttuploader.f()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.ttuploader.d::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.i()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.workspace.clear.a_2()
                1 -> com.ss.android.article.ugc.vemaker.clear.a_2()
                2 -> com.ss.android.ugc.worksapce.b.d()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.b.c::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.workspace.clear.b_2()
                1 -> com.ss.android.article.ugc.workspace.clear.c()
                2 -> com.ss.android.article.ugc.draft.c_2()
                3 -> com.ss.android.ugc.worksapce.b.f()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.monitor.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.workspace.clear.d()
                1 -> com.ss.android.article.ugc.h.b_2()
                2 -> com.ss.android.article.ugc.vemaker.clear.b_2()
                3 -> com.ss.android.ugc.worksapce.monitor.c()
                else -> null
            }
            clz == com.ss.android.detailaction.m::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.j()
                1 -> com.ss.android.detailaction.o()
                else -> null
            }
            clz == com.ss.android.application.article.share.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.k()
                1 -> com.ss.android.application.article.share.a.e()
                else -> null
            }
            clz == com.ss.android.application.article.share.base.e::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.base.k()
                1 -> com.ss.android.application.article.share.base.l()
                else -> null
            }
            clz == com.ss.android.application.c.a.h::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.f_2()
                1 -> com.ss.android.application.c.a.p()
                else -> null
            }
            clz == com.ss.i18n.share.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.article.a.a_2()
                1 -> com.ss.i18n.android.whatsapp.a.d()
                2 -> com.ss.i18n.android.facebook.a.a_2()
                3 -> com.ss.i18n.android.facebook.a.b_2()
                4 -> com.ss.i18n.android.facebook.a.c()
                5 -> com.ss.i18n.android.twitter.a.a.a_2()
                6 -> com.ss.i18n.android.email.a.a_2()
                7 -> com.ss.i18n.android.telegram.a.c()
                8 -> com.ss.i18n.android.line.share.c()
                9 -> com.ss.i18n.android.message.a.a_2()
                10 -> com.ss.i18n.android.share.system.a.a_2()
                11 -> com.ss.i18n.android.ins.a.c()
                12 -> com.ss.i18n.android.ins.a.f()
                13 -> com.ss.i18n.android.ins.a.i()
                14 -> com.ss.i18n.android.snapchat.a.c()
                else -> null
            }
            clz == com.ss.android.application.c.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.a.a_2()
                1 -> com.ss.android.application.c.a.a_2()
                else -> null
            }
            clz == com.ss.android.application.c.a.f::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.c.a_2()
                1 -> com.ss.android.application.c.a.n()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.strategy.e::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.strategy.i()
                1 -> com.ss.android.application.article.share.refactor.strategy.j()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.textpacker.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.textpacker.a_2()
                1 -> com.ss.android.application.article.share.refactor.textpacker.d()
                else -> null
            }
            clz == com.ss.android.application.c.a.c::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.h.a_2()
                1 -> com.ss.android.application.c.a.k()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.view.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.view.d()
                1 -> com.ss.android.application.article.share.refactor.view.e()
                else -> null
            }
            clz == com.ss.android.application.c.a.g::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.c.h()
                1 -> com.ss.android.application.c.a.o()
                else -> null
            }
            clz == com.ss.android.application.article.share.i::class.java -> when (index) {
                0 -> com.ss.android.application.social.impl.a_2()
                else -> null
            }
            clz == com.ss.android.application.c.a.e::class.java -> when (index) {
                0 -> com.ss.android.application.social.impl.e()
                1 -> com.ss.android.application.c.a.m()
                else -> null
            }
            clz == com.ss.android.application.article.share.c.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.c.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.share.c.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.c.b_2()
                else -> null
            }
            clz == com.ss.android.application.social.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.d.d()
                else -> null
            }
            clz == bh::class.java -> when (index) {
                0 -> bu()
                1 -> bw()
                else -> null
            }
            clz == bi::class.java -> when (index) {
                0 -> bx()
                1 -> by()
                else -> null
            }
            clz == com.ss.android.buzz.pattern.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.pattern.a_2()
                1 -> com.ss.android.buzz.pattern.b_2()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.strategy.ack.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.share.b_2()
                1 -> com.ss.android.application.article.share.refactor.strategy.ack.e()
                else -> null
            }
            clz == com.ss.android.application.c.a.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.share.c()
                1 -> com.ss.android.application.c.a.l()
                else -> null
            }
            clz == com.ss.android.buzz.u.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.share.e()
                1 -> com.ss.android.buzz.u.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.sharetoast.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.sharetoast.b_2()
                1 -> com.ss.android.buzz.sharetoast.c()
                else -> null
            }
            clz == com.ss.android.buzz.component.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.music.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.l()
                1 -> com.ss.android.application.article.music.a.c()
                else -> null
            }
            clz == com.ss.android.application.article.music.e::class.java -> when (index) {
                0 -> MusicPlayerManager()
                else -> null
            }
            clz == com.ss.android.application.article.music.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.m()
                1 -> com.ss.android.application.article.music.a.d()
                else -> null
            }
            clz == com.ss.android.application.article.music.b.c::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.b.a_2()
                1 -> com.ss.android.application.article.music.b.e()
                2 -> com.ss.android.application.article.music.b.d()
                else -> null
            }
            clz == com.ss.android.application.article.music.a.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.b.b_2()
                1 -> com.ss.android.application.article.music.a.a.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.music.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.music.c.c()
                1 -> com.ss.android.article.ugc.music.d()
                else -> null
            }
            clz == com.bytedance.i18n.android.b.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.article.common.impression.f()
                1 -> com.bytedance.i18n.android.b.a.a.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.ug.diwali.f::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.diwali.b_2()
                1 -> com.ss.android.buzz.ug.diwali.c()
                else -> null
            }
            clz == com.ss.android.buzz.ug.diwali.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.diwali.d()
                1 -> com.ss.android.buzz.ug.diwali.e()
                else -> null
            }
            clz == com.ss.android.buzz.ug.c.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.c.a_2()
                1 -> com.ss.android.buzz.ug.c.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.ug.diwali.h::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.rewardlogin.a.a_2()
                1 -> com.ss.android.buzz.ug.diwali.i()
                else -> null
            }
            clz == com.ss.android.buzz.uggather.b.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.b.b_2()
                1 -> com.ss.android.buzz.uggather.b.d()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.db.a_2::class.java -> when (index) {
                0 -> com.bd.i18n.lib.slowboat.db.c()
                else -> null
            }
            clz == com.ss.android.application.startprotector.record.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.startprotector.record.b_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.draft.room.c::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.draft.room.d()
                else -> null
            }
            clz == com.ss.android.article.ugc.quicksend.db.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.db.c()
                else -> null
            }
            clz == com.bytedance.i18n.android.jigsaw.engine.datasource.local.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.db.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.e.a.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.db.c()
                else -> null
            }
            clz == com.ss.android.buzz.db.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.db.e()
                else -> null
            }
            clz == com.ss.android.buzz.db.g::class.java -> when (index) {
                0 -> com.ss.android.buzz.db.h()
                else -> null
            }
            clz == com.ss.android.buzz.db.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.db.k()
                else -> null
            }
            clz == com.ss.android.buzz.share.contact.db.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.share.contact.db.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.switchaccount.db.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.switchaccount.db.c()
                else -> null
            }
            clz == com.ss.android.application.article.share.refactor.strategy.ack.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.homebanner.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.ug.homebanner.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.homebanner.d()
                else -> null
            }
            clz == com.ss.android.framework.imageloader.base.db.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.imageloader.base.db.c()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.e::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.a_2()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.f::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.b_2()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.g::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.c()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.i::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.d()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.j::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.e()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.f()
                1 -> com.bd.i18n.lib.slowboat.c()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.k::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.g()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.l::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.h()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.n::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.ttuploader.slowboat.i()
                else -> null
            }
            clz == av::class.java -> when (index) {
                0 -> ac()
                1 -> ae()
                else -> null
            }
            clz == aw::class.java -> when (index) {
                0 -> ad()
                1 -> af()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_gecko.a.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.resourcepreloader.b_2()
                1 -> com.ss.android.gecko.a.a_2()
                2 -> com.bytedance.i18n.foundation.init_gecko.a.a_2()
                else -> null
            }
            clz == com.ss.android.application.app.core.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.resourcepreloader.c.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.resourcePreload.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.resourcepreloader.c.c()
                1 -> com.ss.android.buzz.resourcePreload.a_2.b_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.n()
                1 -> com.ss.android.article.ugc.upload.a.c()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a.e::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.p()
                1 -> com.ss.android.article.ugc.upload.a.f()
                else -> null
            }
            clz == com.ss.android.article.ugc.depend.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.r()
                1 -> com.ss.android.article.ugc.depend.c()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a.j::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.t()
                1 -> com.ss.android.article.ugc.upload.a.k()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.recorder.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.j.a_2()
                1 -> com.bytedance.i18n.ugc.recorder.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.recorder.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.j.b_2()
                1 -> com.bytedance.i18n.ugc.recorder.d()
                else -> null
            }
            clz == com.ss.android.article.ugc.depend.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.l()
                1 -> com.ss.android.article.ugc.depend.a.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.depend.g::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.o()
                1 -> com.ss.android.article.ugc.depend.h()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.entrance.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.entrance.a_2()
                else -> null
            }
            clz == com.ss.android.application.ugc.h::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.entrance.impl.component.a_2()
                1 -> com.ss.android.application.ugc.m()
                else -> null
            }
            clz == com.ss.android.application.ugc.f::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.d()
                1 -> com.ss.android.application.ugc.e()
                else -> null
            }
            clz == com.ss.android.application.ugc.g::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.k()
                1 -> com.ss.android.application.ugc.j()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.router.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.router.impl.a_2()
                1 -> com.bytedance.i18n.ugc.router.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.strategy.a_2::class.java -> when (index) {
                0 -> SimplePictureEditToPublishStrategy()
                1 -> UgcEditGoToPostStrategy()
                2 -> HeloUgcImageChooserNextStepStrategy()
                3 -> UgcPicShootFragmentNextStepStrategy()
                4 -> UgcVideoPickFragmentNextStepStrategy()
                5 -> UgcVideoRecordFragmentMediaChooserNextStep()
                6 -> VeMakerServiceImplMediaChooserNextStep()
                7 -> PhotoVfToEditStrategy()
                8 -> PostEditChooseAndEditMediaStrategy()
                9 -> SimpleEditToPostEditStrategy()
                10 -> VEEditToPostEditStrategy()
                11 -> VideoTrimToEditInMediaPathStrategy()
                12 -> VideoVfToEditStrategy()
                13 -> TemplateSelectNextStrategy()
                14 -> VideoTrimToEditStrategy()
                15 -> PhotoViewFinderNextStrategy()
                16 -> VideoViewFinderNextStrategy()
                else -> null
            }
            clz == com.ss.android.application.ugc.df.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.df.b_2()
                1 -> com.ss.android.application.ugc.df.d()
                else -> null
            }
            clz == com.ss.android.application.ugc.df.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.ugc.df.e()
                1 -> com.ss.android.application.ugc.df.a.a_2.a_3()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.simpleedit.service.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.pictures.a_2()
                1 -> com.bytedance.i18n.ugc.simpleedit.service.a_2.a_3()
                else -> null
            }
            clz == com.ss.android.article.ugc.d.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.pictures.music.a_2()
                1 -> com.ss.android.article.ugc.d.a_2.b_2()
                2 -> com.ss.android.article.ugc.vemaker.utils.d()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.c()
                1 -> com.bytedance.i18n.ugc.publish.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.background.a.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.background.a.a_2()
                1 -> com.bytedance.i18n.ugc.publish.background.a.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.container.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.container.a.c()
                1 -> com.bytedance.i18n.ugc.publish.container.a.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.media.viewmodel.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.media.viewmodel.c()
                1 -> com.bytedance.i18n.ugc.publish.media.viewmodel.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.music.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.music.a.c()
                1 -> com.bytedance.i18n.ugc.publish.music.a.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.permission.b.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.permission.b.c()
                1 -> com.bytedance.i18n.ugc.publish.permission.b.b_2.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.j.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.quality.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.linkpreview.b.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.title.a.c()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.title.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.title.a.d()
                1 -> com.bytedance.i18n.ugc.publish.title.a.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.publish.vote.c.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.publish.vote.c.d()
                1 -> com.bytedance.i18n.ugc.publish.vote.c.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.android.a.a.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.c()
                1 -> com.bytedance.i18n.android.a.a.a.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.service.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.d()
                1 -> com.ss.android.buzz.service.a_2()
                else -> null
            }
            clz == com.ss.ttvideoframework.c.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.e()
                1 -> com.ss.ttvideoframework.c.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.service.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.video.runningGod.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.mediaconfig.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.mediaconfig.impl.a_2()
                1 -> com.ss.android.buzz.mediaconfig.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.c.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.d.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.d.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.e.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.media.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.e.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.media.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.e.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.media.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.e.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.media.d()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.f.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.navigate.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.g.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.network.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.h.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.e.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.bridge.a.b.a.i.e::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.bridge.impl.module.common.view.d()
                else -> null
            }
            clz == com.ss.android.buzz.applist.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.applist.b_2()
                1 -> com.ss.android.buzz.applist.c()
                else -> null
            }
            clz == com.ss.android.framework.h.e::class.java -> when (index) {
                0 -> com.ss.android.framework.statistic.asyncevent.l()
                else -> null
            }
            clz == com.bytedance.i18n.android.c.a.a.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.core.b.a.a.a_2()
                else -> null
            }
            clz == IUgcAccountStatusService::class.java -> when (index) {
                0 -> com.ss.android.application.communitystatus.g()
                else -> null
            }
            clz == com.bytedance.i18n.storagewrapper.lib.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.util.o()
                1 -> com.bytedance.i18n.storagewrapper.lib.b.b_2()
                else -> null
            }
            clz == com.ss.android.network.threadpool.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.util.x()
                else -> null
            }
            clz == com.ss.android.utils.e_2::class.java -> when (index) {
                0 -> com.ss.android.common.util.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.router.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.router.a.f()
                else -> null
            }
            clz == com.ss.android.article.ugc.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.c_2()
                1 -> com.ss.android.article.ugc.b_2.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.vemaker.music.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.music.c()
                1 -> com.ss.android.article.ugc.vemaker.music.d()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.b.b_2::class.java -> when (index) {
                0 -> UgcWorkSpaceCleaner()
                1 -> com.ss.android.ugc.worksapce.b.e()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.c.a.a_2::class.java -> when (index) {
                0 -> com.ss.android.ugc.workspace.impl.a.a_2()
                1 -> com.ss.android.ugc.worksapce.c.a.b_2()
                else -> null
            }
            clz == com.ss.android.ugc.worksapce.monitor.b_2::class.java -> when (index) {
                0 -> com.ss.android.ugc.workspace.impl.monitor.a_2()
                1 -> com.ss.android.ugc.worksapce.monitor.d()
                else -> null
            }
            clz == com.ss.android.article.ugc.draft.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.draft.h()
                1 -> com.ss.android.article.ugc.draft.b_2.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.draft.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.draft.entrance.component.a_2()
                1 -> com.ss.android.article.ugc.draft.d()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.b.c()
                else -> null
            }
            clz == com.ss.android.article.ugc.service.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.base.a.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.workspace.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.workspace.a.b_2()
                1 -> com.ss.android.article.ugc.workspace.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.h.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.foundation.init.region.b_2()
                1 -> com.bytedance.i18n.h.g()
                else -> null
            }
            clz == com.ss.android.buzz.ug.b_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.e()
                1 -> com.ss.android.buzz.ug.b_2.b_3()
                else -> null
            }
            clz == com.ss.android.buzz.ug.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.ug.a.c()
                1 -> com.ss.android.buzz.ug.a_2.c()
                else -> null
            }
            clz == com.ss.android.buzz.ug.c_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.uggather.model.e()
                1 -> com.ss.android.buzz.ug.c_2.a_2()
                else -> null
            }
            clz == com.ss.android.application.social.account.d_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.account.h()
                else -> null
            }
            clz == com.ss.android.application.c.a.i::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.strategy.ack.f()
                1 -> com.ss.android.application.c.a.q()
                else -> null
            }
            clz == com.ss.android.framework.imageloader.base.statistics.d::class.java -> when (index) {
                0 -> com.ss.android.framework.image.statictics.c()
                else -> null
            }
            clz == com.ss.android.framework.imageloader.base.f::class.java -> when (index) {
                0 -> com.ss.android.framework.imageloader.glideloader.g()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.e.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.foundation.a_2()
                else -> null
            }
            clz == com.bytedance.bdp.serviceapi.defaults.monitor.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.lynx.b_2()
                1 -> com.bytedance.i18n.lynx.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.e.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.lynx.framework.b_2()
                else -> null
            }
            clz == com.lynx.tasm.provider.f::class.java -> when (index) {
                0 -> LynxThemeResourceProvider()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.view.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.lynx.view.c()
                1 -> com.bytedance.i18n.lynx.view.a.a_2()
                2 -> com.bytedance.i18n.lynx.view.a_2()
                else -> null
            }
            clz == com.ss.ttvideoframework.api.j::class.java -> when (index) {
                0 -> com.ss.e.a.a_2()
                1 -> com.ss.ttvideoframework.data.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.g.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.g.a.b_2()
                else -> null
            }
            clz == com.ss.android.application.social.fetcher.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.fetcher.e()
                else -> null
            }
            clz == com.ss.android.application.c.a.j::class.java -> when (index) {
                0 -> com.ss.android.buzz.social.watermark.a_2()
                1 -> com.ss.android.application.c.a.r()
                else -> null
            }
            clz == com.ss.android.domain.settings.c::class.java -> when (index) {
                0 -> com.ss.android.domain.settings.a_2()
                1 -> com.ss.android.domain.settings.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.admob.service.j::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.admob.a.a_2()
                1 -> com.bytedance.i18n.business.admob.service.i()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.d.b_2::class.java -> when (index) {
                0 -> com.ss.android.gecko.b.a_2()
                1 -> com.bytedance.i18n.foundation.a.d.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_gecko.a.f::class.java -> when (index) {
                0 -> com.ss.android.gecko.b.b_2()
                1 -> com.bytedance.i18n.foundation.init_gecko.a.g()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_gecko.a.d::class.java -> when (index) {
                0 -> com.ss.android.gecko.setting.c()
                1 -> com.bytedance.i18n.foundation.init_gecko.a.e()
                else -> null
            }
            clz == com.bytedance.news.common.settings.api.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.e.b.a_2()
                1 -> com.bytedance.i18n.e.b.b_2()
                else -> null
            }
            clz == com.bytedance.news.common.settings.f::class.java -> when (index) {
                0 -> com.bytedance.i18n.e.b.c_2()
                else -> null
            }
            clz == com.ss.android.antisec.e::class.java -> when (index) {
                0 -> com.ss.android.antisec.b_2()
                1 -> com.ss.android.antisec.c()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.b_2::class.java -> when (index) {
                0 -> com.bd.i18n.lib.slowboat.l()
                1 -> com.bd.i18n.lib.slowboat.m()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.strategy.a_2::class.java -> when (index) {
                0 -> com.bd.i18n.lib.slowboat.strategy.audio.a_2()
                1 -> com.bd.i18n.lib.slowboat.strategy.image.b_2()
                2 -> com.bd.i18n.lib.slowboat.strategy.video.c()
                3 -> com.bd.i18n.lib.slowboat.strategy.video.buffering.a_2()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.quicksend.h()
                1 -> com.bd.i18n.lib.slowboat.a.a_2()
                else -> null
            }
            clz == com.android.ss.luban.d::class.java -> when (index) {
                0 -> com.android.ss.luban.h()
                else -> null
            }
            clz == com.bytedance.i18n.i.b.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.i.a.a_2()
                1 -> com.bytedance.i18n.i.b.c()
                else -> null
            }
            clz == com.bytedance.i18n.sdk.storage.interfaces.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.storagewrapper.lib.a.a_2()
                1 -> com.bytedance.i18n.sdk.storage.interfaces.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.sdk.storage.interfaces.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.storagewrapper.lib.c.a_2()
                1 -> com.bytedance.i18n.sdk.storage.interfaces.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.c.b_2::class.java -> when (index) {
                0 -> com.ss.android.framework.b_2()
                1 -> com.bytedance.i18n.foundation.a.c.a_2()
                else -> null
            }
            clz == com.ss.android.buzz.highlight.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.highlight.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.b.b_2::class.java -> when (index) {
                0 -> com.ss.android.network.b.a_2()
                1 -> com.bytedance.i18n.foundation.a.b.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.e.a_2::class.java -> when (index) {
                0 -> i_2()
                1 -> com.bytedance.i18n.foundation.a.e.b_2()
                else -> null
            }
            clz == com.ss.i18n.share.a.a_2::class.java -> when (index) {
                0 -> com.ss.i18n.android.facebook.c.a_2()
                1 -> com.ss.i18n.android.facebook.c.d()
                2 -> com.ss.i18n.android.email.b.a_2()
                3 -> com.ss.i18n.android.share.system.service.a_2()
                else -> null
            }
            clz == com.bytedance.ttnet_wrapper.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.dynamic.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.veedit.service.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.edit.c()
                1 -> com.bytedance.i18n.ugc.veedit.service.a_2.a_3()
                else -> null
            }
            clz == com.ss.android.article.ugc.ve.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.effectui.preload.a_2()
                1 -> com.ss.android.article.ugc.ve.a_2.a_3()
                else -> null
            }
            clz == com.ss.android.article.ugc.i.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.effectui.preload.d.a_2()
                1 -> com.ss.android.article.ugc.i.c()
                else -> null
            }
            clz == com.ss.android.article.ugc.e.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.b.a_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.service.c::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.init.a_2()
                1 -> com.ss.android.article.ugc.service.c.a_2()
                else -> null
            }
            clz == com.bd.i18n.lib.slowboat.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.vemaker.room.e()
                1 -> com.bd.i18n.lib.slowboat.b.d()
                else -> null
            }
            clz == com.bytedance.i18n.videoedit.c.a.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.videoedit.a_2()
                1 -> com.bytedance.i18n.videoedit.c.a.e()
                else -> null
            }
            clz == com.bytedance.i18n.videoedit.b.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.videoedit.b_2()
                1 -> com.bytedance.i18n.videoedit.b.g()
                else -> null
            }
            clz == com.bytedance.i18n.videoedit.editor.f::class.java -> when (index) {
                0 -> com.bytedance.i18n.videoedit.editor.d()
                1 -> com.bytedance.i18n.videoedit.editor.e()
                else -> null
            }
            clz == com.bytedance.i18n.videoedit.media.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.videoedit.media.c()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.mv.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.mv.b_2()
                1 -> com.bytedance.i18n.ugc.mv.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.viewfinder.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.viewfinder.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.videotrim.service.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.videotrim.impl.b_2()
                1 -> com.bytedance.i18n.ugc.videotrim.service.a_2.a_3()
                else -> null
            }
            clz == com.ss.android.article.ugc.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.layout.impl.c()
                1 -> com.ss.android.article.ugc.a_2.a_3()
                else -> null
            }
            clz == com.bytedance.i18n.ugc.coverchooser.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.ugc.coverchooser.b_2()
                1 -> com.bytedance.i18n.ugc.coverchooser.c()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.a_2()
                1 -> com.bytedance.i18n.foundation.a.c_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.b_2()
                1 -> com.bytedance.i18n.foundation.a.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.a.a.m::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.c()
                1 -> com.bytedance.i18n.business.framework.a.a.c()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_settings.a_2::class.java -> when (index) {
                0 -> com.ss.android.article.pagenewark.e()
                1 -> com.bytedance.i18n.foundation.init_settings.b_2()
                else -> null
            }
            clz == com.ss.android.framework.c_2::class.java -> when (index) {
                0 -> com.ss.android.framework.d_2()
                else -> null
            }
            clz == com.ss.android.application.b.s::class.java -> when (index) {
                0 -> com.ss.android.application.app.n.a.a_2()
                1 -> com.ss.android.application.b.x()
                else -> null
            }
            clz == com.ss.android.application.social.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.f_2()
                else -> null
            }
            clz == com.ss.android.application.social.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.g()
                else -> null
            }
            clz == com.ss.android.application.social.c_2::class.java -> when (index) {
                0 -> com.ss.android.application.social.i()
                else -> null
            }
            clz == com.bytedance.i18n.business.ugc.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.ugc.a.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.e.b.f::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.e.b.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.home.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.home.b.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.podcast.b.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.podcast.b.d()
                else -> null
            }
            clz == com.ss.android.buzz.podcast.b.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.podcast.b.e()
                else -> null
            }
            clz == com.ss.android.buzz.podcast.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.buzz.podcast.d.b_2()
                else -> null
            }
            clz == com.ss.android.buzz.profile.n::class.java -> when (index) {
                0 -> com.ss.android.buzz.profile.j()
                else -> null
            }
            clz == com.ss.android.buzz.service.topic.c::class.java -> when (index) {
                0 -> com.ss.android.buzz.service.topic.e()
                else -> null
            }
            clz == com.bytedance.i18n.business.topic.general.service.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.topic.general.service.c_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.a.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.framework.legacy.service.a.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.business.framework.legacy.service.k.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.framework.legacy.service.k.a_2()
                else -> null
            }
            clz == com.ss.android.application.article.video.d.a_2::class.java -> when (index) {
                0 -> com.ss.android.application.article.video.d.a_2()
                else -> null
            }
            clz == IShareStrategy::class.java -> when (index) {
                0 -> com.ss.android.application.article.share.refactor.strategy.k()
                else -> null
            }
            clz == com.bytedance.i18n.e_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.e_2.b_2()
                else -> null
            }
            clz == com.ss.android.article.ugc.upload.a.g::class.java -> when (index) {
                0 -> com.ss.android.article.ugc.upload.a.h()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.c.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.lynx.c.b_2()
                else -> null
            }
            clz == com.bytedance.i18n.lynx.framework.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.lynx.framework.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.ugc.challenge.ugcdetail.c_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.ugc.challenge.ugcdetail.b_2()
                else -> null
            }
            clz == com.ss.ttvideoframework.api.l::class.java -> when (index) {
                0 -> com.ss.ttvideoframework.api.o()
                else -> null
            }
            clz == com.bytedance.i18n.business.c.a.g::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.c.a.c()
                else -> null
            }
            clz == com.bytedance.i18n.business.f.a.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.f.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.videoedit.editor.h::class.java -> when (index) {
                0 -> com.bytedance.i18n.videoedit.editor.l()
                else -> null
            }
            clz == com.bytedance.i18n.business.k.a_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.business.k.b_2()
                else -> null
            }
            clz == com.ss.android.application.article.article.e::class.java -> when (index) {
                0 -> com.ss.android.application.article.article.f()
                else -> null
            }
            clz == com.ss.android.application.app.d.b_2::class.java -> when (index) {
                0 -> com.ss.android.application.app.d.b_2.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.f.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.f.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.f.a.d::class.java -> when (index) {
                0 -> com.bytedance.i18n.f.a.d.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.f.a.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.f.a.e()
                else -> null
            }
            clz == com.ss.android.application.app.d.d::class.java -> when (index) {
                0 -> com.ss.android.application.app.d.a_2()
                else -> null
            }
            clz == com.ss.android.application.app.d.c::class.java -> when (index) {
                0 -> com.ss.android.application.app.d.c.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.init_bridge.c::class.java -> when (index) {
                0 -> com.bytedance.i18n.foundation.init_bridge.d()
                else -> null
            }
            clz == bb::class.java -> when (index) {
                0 -> bp()
                else -> null
            }
            clz == com.bytedance.i18n.foundation.a.d_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.foundation.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.b.a.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.b.a.a_2()
                else -> null
            }
            clz == com.bytedance.i18n.h.b_2::class.java -> when (index) {
                0 -> com.bytedance.i18n.h.f()
                else -> null
            }
            clz == com.ss.android.o.a.b_2::class.java -> when (index) {
                0 -> com.ss.android.o.a.d()
                else -> null
            }
            clz == com.ss.android.buzz.service.d::class.java -> when (index) {
                0 -> com.ss.android.buzz.service.b_2()
                else -> null
            }
            else -> null
        } as T?
    }
}
