/*
 * Drives a stub-inflated cover layout over a feed fragment, with title, content, cover,
 * block-cover and abnormal-state children, from three LiveData sources that are observed once
 * onCreate runs: the feed refresh event, the card data and the profile event state. The ViewStub
 * comes in through an OnStubEvent registered in the constructor, so it must be delivered before
 * the first show call, or nothing is inflated. contentView is the state all methods share.
 * setContentVisible lazily inflates, shows or hides the whole layout, and each show method then
 * picks which children are visible.
 */
package com.ss.android.buzz.component.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnStubEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import id.co.quavinia.R

/**
 * profileViewModel stays null when the fragment had no activity at construction, and every
 * profile-driven branch then does nothing.
 */
class ProfileFeedForbiddenLayoutConfigComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
    /**
     * Set only by actionListener; while it is null, inflation calls are skipped and contentView
     * stays null.
     */
    var coverStub: ViewStub? = null
    /**
     * Root of the inflated layout; null until the first inflation, then reused and toggled rather
     * than inflated again.
     */
    var contentView: View? = null
    val actionListener: ActionConsumer<OnStubEvent> = object : ActionConsumer<OnStubEvent> {
        override fun consume(onStubEvent: OnStubEvent) {
            coverStub = onStubEvent.getStub()
        }
    }
    var profileViewModel: BuzzProfileLiveDataHolder? = null

    init {
        // Registered at construction so the stub can be received before onCreate attaches the
        // observers that need it.
        feedEventManager.register(OnStubEvent::class.java, actionListener)
        val activity = fragment.activity
        if (activity != null) {
            profileViewModel = ServiceFactory.getService(ProfileFragmentProvider::class.java).createProfileFragment(activity)
        }
    }

    private fun observeViewModel() {
        // On refresh the layout is shown, then a blocking profile gets the block cover; otherwise
        // title and content are shown and the placeholder flag is set.
        fragment.feedViewModel.getRefreshEvent().observe(fragment, Observer<Int> {
            if (fragment.activity != null) {
                setContentVisible(true)
                // A null anywhere in this chain counts as not blocking, since only true selects
                // the block cover.
                val bool = profileViewModel?.getProfileLiveData()?.value?.profile?.isBlockingProfile
                if (bool == true) {
                    showBlockCover()
                } else {
                    showContent()
                    fragment.setPlaceholderShown(true)
                }
            }
        })
        // New card data hides the layout and clears the placeholder; an empty list with a
        // categoryId other than "1001" then shows the abnormal state, which re-shows or inflates
        // the layout.
        fragment.feedViewModel.getCardData().observe(fragment, Observer<CardDataStore> { cardDataStore ->
            fragment.setPlaceholderShown(false)
            setContentVisible(false)
            if (cardDataStore.cardModels.isEmpty() && fragment.categoryId != "1001") {
                showAbnormalState()
            }
        })
        // Checked in priority order: a cover request, then a blocking profile, then the fragment's
        // placeholder wish; otherwise the layout is hidden.
        profileViewModel?.getEventState()?.observe(fragment, Observer<ProfileRefreshEvent> { profileRefreshEvent ->
            if (profileRefreshEvent.shouldShowCover()) {
                setContentVisible(true)
                showCover()
            } else {
                val profile = profileRefreshEvent.getProfile()
                if (profile != null && profile.isBlockingProfile) {
                    setContentVisible(true)
                    val view = contentView
                    if (view != null) {
                        // The block-cover text is filled before showBlockCover makes that view
                        // visible; with no context it is set to null.
                        val textView: TextView? = view.findViewById(R.id.block_cover_view)
                        if (textView != null) {
                            val context = fragment.context
                            val coverText = if (context != null) {
                                // A missing profile name is formatted as an empty string.
                                context.getString(R.string.ef, profileRefreshEvent.getProfile()?.name ?: "")
                            } else {
                                null
                            }
                            textView.text = coverText
                        }
                    }
                    showBlockCover()
                } else if (fragment.shouldShowPlaceholder()) {
                    setContentVisible(true)
                    showContent()
                } else {
                    setContentVisible(false)
                }
            }
        })
    }

    /**
     * Inflates or re-shows the layout by itself, without the isViewAlive check the other methods
     * use, then leaves only the abnormal-state container visible.
     */
    private fun showAbnormalState() {
        val view = contentView
        if (view == null) {
            coverStub?.setLayoutResource(R.layout.iq)
            contentView = coverStub?.inflate()
        } else {
            view.visibility = View.VISIBLE
        }
        val findViewById = contentView?.findViewById<View>(R.id.cover_view)
        if (findViewById != null) {
            findViewById.visibility = View.GONE
        }
        val findViewById2 = contentView?.findViewById<View>(R.id.title)
        if (findViewById2 != null) {
            findViewById2.visibility = View.GONE
        }
        val findViewById3 = contentView?.findViewById<View>(R.id.content)
        if (findViewById3 != null) {
            findViewById3.visibility = View.GONE
        }
        val findViewById4 = contentView?.findViewById<View>(R.id.block_cover_view)
        if (findViewById4 != null) {
            findViewById4.visibility = View.GONE
        }
        val findViewById5 = contentView?.findViewById<View>(R.id.abnormal_state_container)
        if (findViewById5 != null) {
            findViewById5.visibility = View.VISIBLE
        }
    }

    /**
     * Neither inflates nor checks isViewAlive, so callers run setContentVisible(true) first; only
     * the cover view ends up visible.
     */
    private fun showCover() {
        val findViewById = contentView?.findViewById<View>(R.id.cover_view)
        if (findViewById != null) {
            findViewById.visibility = View.VISIBLE
        }
        val findViewById2 = contentView?.findViewById<View>(R.id.title)
        if (findViewById2 != null) {
            findViewById2.visibility = View.GONE
        }
        val findViewById3 = contentView?.findViewById<View>(R.id.content)
        if (findViewById3 != null) {
            findViewById3.visibility = View.GONE
        }
        val findViewById4 = contentView?.findViewById<View>(R.id.block_cover_view)
        if (findViewById4 != null) {
            findViewById4.visibility = View.GONE
        }
        val findViewById5 = contentView?.findViewById<View>(R.id.abnormal_state_container)
        if (findViewById5 != null) {
            findViewById5.visibility = View.GONE
        }
    }

    /**
     * Acts only while the fragment view is alive; with no contentView every lookup is null and
     * nothing changes.
     */
    private fun showBlockCover() {
        if (fragment.isViewAlive()) {
            val findViewById = contentView?.findViewById<View>(R.id.title)
            if (findViewById != null) {
                findViewById.visibility = View.GONE
            }
            val findViewById2 = contentView?.findViewById<View>(R.id.content)
            if (findViewById2 != null) {
                findViewById2.visibility = View.GONE
            }
            val findViewById3 = contentView?.findViewById<View>(R.id.block_cover_view)
            if (findViewById3 != null) {
                findViewById3.visibility = View.VISIBLE
            }
            val findViewById4 = contentView?.findViewById<View>(R.id.cover_view)
            if (findViewById4 != null) {
                findViewById4.visibility = View.GONE
            }
            val findViewById5 = contentView?.findViewById<View>(R.id.abnormal_state_container)
            if (findViewById5 != null) {
                findViewById5.visibility = View.GONE
            }
        }
    }

    /**
     * Restores the normal state: title and content visible, and every cover and abnormal-state
     * view hidden.
     */
    private fun showContent() {
        if (fragment.isViewAlive()) {
            val findViewById = contentView?.findViewById<View>(R.id.title)
            if (findViewById != null) {
                findViewById.visibility = View.VISIBLE
            }
            val findViewById2 = contentView?.findViewById<View>(R.id.content)
            if (findViewById2 != null) {
                findViewById2.visibility = View.VISIBLE
            }
            val findViewById3 = contentView?.findViewById<View>(R.id.block_cover_view)
            if (findViewById3 != null) {
                findViewById3.visibility = View.GONE
            }
            val findViewById4 = contentView?.findViewById<View>(R.id.cover_view)
            if (findViewById4 != null) {
                findViewById4.visibility = View.GONE
            }
            val findViewById5 = contentView?.findViewById<View>(R.id.abnormal_state_container)
            if (findViewById5 != null) {
                findViewById5.visibility = View.GONE
            }
        }
    }

    /**
     * Observers use the fragment as LifecycleOwner, so LiveData removes them when the fragment is
     * destroyed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeViewModel()
    }

    // The layout is inflated from the stub the first time it is shown
    private fun setContentVisible(visible: Boolean) {
        // Does nothing once the fragment view is gone; hiding never inflates, so hiding before the
        // first show leaves contentView null.
        if (fragment.isViewAlive()) {
            if (visible) {
                val view = contentView
                if (view == null) {
                    coverStub?.setLayoutResource(R.layout.iq)
                    contentView = coverStub?.inflate()
                } else {
                    view.visibility = View.VISIBLE
                }
            } else {
                val view2 = contentView
                if (view2 != null) {
                    view2.visibility = View.GONE
                }
            }
        }
    }
}
