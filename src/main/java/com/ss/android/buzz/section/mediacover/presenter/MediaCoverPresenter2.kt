/*
 * Presents a media cover section by driving three child presenters (content, prelink and user
 * head), which the constructor builds from sub-views supplied by the cover view. onPreLinkChanged
 * binds an incoming MediaCoverInfo to the view and the children, then stores it as currentModel.
 * onUrlChanged later reads currentModel to cache the article and open its detail page. Actions
 * passed to onAction are forwarded to registered observers. reset registers this presenter with
 * the content presenter, and onRetry removes it again.
 */
package com.ss.android.buzz.section.mediacover.presenter

import androidx.fragment.app.Fragment
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.PreLinkCoverContract
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.section.prelink.PreLinkPresenter
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo
import com.ss.android.buzz.util.extensions.openDetailFromMediaItem
import com.ss.android.framework.statistic.EventParamHelper

class MediaCoverPresenter2 : PreLinkCoverContract.PreLinkCoverPresenter {
    
    private var view: PreLinkCoverContract.PreLinkCoverView
    
    private val eventParamsHelper: EventParamHelper
    
    private val config: HeadSectionMediaCoverConfig
    
    /**
     * The in-projection lets observers of any supertype of BuzzSectionAction register;
     * getMObserverList casts the list to the invariant type the contract declares.
     */
    private val observerList: ArrayList<ActionObserver<in BuzzSectionAction>>
    
    private var contentPresenter: BuzzFeedContentPresenter
    
    private var prelinkPresenter: PreLinkPresenter
    
    private var headPresenter: BuzzHeadContract.HeadPresenter
    
    var currentModel: MediaCoverInfo? = null
    
    override fun getMObserverList(): ArrayList<ActionObserver<BuzzSectionAction>> {
        return this.observerList as ArrayList<ActionObserver<BuzzSectionAction>>;
    }
    
    /**
     * Re-adding this presenter as a content observer undoes the removal done in onRetry.
     */
    override fun reset() {
        this.contentPresenter.reset();
        this.contentPresenter.addObserver(this);
        this.headPresenter.reset();
    }
    
    /**
     * Stops listening to the content presenter before detaching it, then asks the head presenter
     * to reload.
     */
    override fun onRetry() {
        this.contentPresenter.removeObserver(this);
        this.contentPresenter.onDetach();
        this.headPresenter.reloadHead();
    }
    
    override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
        this.observerList.remove(observer);
    }
    
    override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
        // The contains check keeps each observer in the list at most once, so notifyObservers
        // calls it once per action.
        if (!this.observerList.contains(observer)) {
            this.observerList.add(observer);
        }
    }
    
    override fun onAction(action: BuzzSectionAction) {
        this.notifyObservers(action);
    }
    
    fun notifyObservers(action: BuzzSectionAction) {
        for (observer in this.getMObserverList()) {
            observer.onAction(action);
        }
    }
    
    override fun onPreLinkChanged(model: MediaCoverInfo) {
        val outArticle = model.outArticle;
        // A deleted outer article (delete == 1) only shows the loading state; no child presenter
        // is bound, but currentModel is still replaced at the end.
        if (outArticle != null && outArticle.delete == 1) {
            this.view.setLoading(true);
        } else {
            this.view.setLoading(false);
            this.view.bindPreLink(model);
            this.contentPresenter.bindModel(model.contentModel);
            // The prelink presenter gets data only when the preview list yields valid info;
            // otherwise it is just told to show.
            var prelinkMeta: UrlPreviewInfo? = model.contentModel.prewViewInfoList.getLinkPreViewValidInfo();
            if (prelinkMeta != null) {
                this.prelinkPresenter.bindView(PreLinkData(prelinkMeta, model.postId, null, true));
            } else {
                this.prelinkPresenter.onShow();
            }
            var useNewRepostStyle = BuzzSPModel.useNewRepostStyle.value;
            // With the new repost style, follow state is enabled and the head is refreshed from
            // the outer article; otherwise both follow flags are false.
            if (useNewRepostStyle) {
                this.headPresenter.updateFollowState(true, true);
                val displayTitle = model.contentModel.displayTitle;
                // For example, a null or empty display title gives a top offset of 12, and any
                // non-empty title gives 0.
                if (displayTitle.isNullOrEmpty()) {
                    this.headPresenter.setTopOffset(12);
                } else {
                    this.headPresenter.setTopOffset(0);
                }
                val headArticle = model.outArticle;
                if (headArticle != null) {
                    // The head is refreshed only when the outer article exists and
                    // createHeadInfoModel returns non-null; otherwise the previous head data
                    // stays.
                    var headModel: BuzzHeadInfoModel? = headArticle.createHeadInfoModel();
                    if (headModel != null) {
                        this.headPresenter.refreshData(headModel);
                    }
                }
            } else {
                this.headPresenter.updateFollowState(false, false);
            }
        }
        this.currentModel = model;
    }
    
    override fun onUrlChanged(section: String) {
        var model = this.currentModel;
        if (model != null) {
            // The article is cached under postId before the detail page is opened.
            ArticleCache.cacheArticle(model.postId, model.outArticle, true);
        }
        // The call runs on the nullable currentModel, and the builder block adds the section as a
        // "section" param.
        this.currentModel.openDetailFromMediaItem(this.view.getCtx(), this.eventParamsHelper, this.config.extras) {
            withParam("section", section)
        };
        // Observers receive a BuzzCommentAction after the detail page is opened.
        this.notifyObservers(BuzzCommentAction());
    }
    
    override fun onStateChanged(showModel: Boolean, enable: Boolean) {
        this.view.setVEnabled(enable);
        // 8 and 0 match Android's View.GONE and View.VISIBLE, so a hidden model removes the view
        // from layout.
        var visible = 8;
        if (showModel) {
            visible = 0;
        }
        this.view.setVVisibility(visible);
    }
    
    constructor(view: PreLinkCoverContract.PreLinkCoverView, eventParamsHelper: EventParamHelper, config: HeadSectionMediaCoverConfig) {
        this.view = view;
        this.eventParamsHelper = eventParamsHelper;
        this.config = config;
        this.observerList = ArrayList<ActionObserver<in BuzzSectionAction>>();
        // The view receives its presenter before the children are built from its content, prelink
        // and header sub-views.
        this.view.setPresenter(this);
        this.contentPresenter = BuzzFeedContentPresenter(this.view.getContentView(), this.eventParamsHelper, BuzzContentConfig(true, marginBottom = 0, extras = this.config.extras));
        // The as casts throw ClassCastException if config.fragment is not a Fragment or
        // config.headConfig is not a BuzzHeadConfig.
        this.prelinkPresenter = PreLinkPresenter(this.view.getPreLinkView(), this.eventParamsHelper, this.config.fragment as Fragment);
        this.headPresenter = BuzzUserHeadPresenter(this.view.getHeaderView(), this.eventParamsHelper, this.config.headConfig as BuzzHeadConfig);
    }
}
