/*
 * Shows a search popup for picking a user or topic when '@' or '#' is typed into a title editor.
 * It hosts a search fragment inside a container view that slides up from the bottom of the screen.
 * onInputChar decides whether to show or hide the popup. Each picker sends the query to the shared
 * provider, commits its fragment into the container and animates the container in. Selections come
 * back through the provider's LiveData, observed from construction; they are forwarded to Callback
 * with isTrigger false, cleared, and the container is hidden.
 */
package com.bytedance.i18n.ugc.publish.title.mention

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.FragmentFactory
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.framework.AppInit
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.util.DimenUtils
import kotlin.math.roundToInt

class MentionPopupHelper(
    private val fragment: AbsFragment,
    private val fragmentContainer: ViewGroup,
    private val fragmentBuilder: FragmentFactory,
    private val callback: Callback
) {
    interface Callback {
        fun onUserSelected(id: Long, name: String, isTrigger: Boolean)

        fun onTopicsSelected(topics: List<BuzzTopic>, isTrigger: Boolean)
    }

    private companion object {
        const val USER_PICK_TAG = "USER_PICK"
        const val TOPIC_PICK_TAG = "TOPIC_PICK"
    }

    /**
     * Shared channel with the search fragments: queries go out through updateSearchQuery, and
     * picked users or topics come back through its LiveData.
     */
    private val provider = ServiceFactory.get(TopicUserProvider::class.java)

    /**
     * Reused buffer for getLocationInWindow, so positioning does not allocate on each call.
     */
    private val location = IntArray(2)
    /**
     * Set only by the topic picker, so repeated '#' input updates the query instead of committing
     * a new fragment each time.
     */
    private var popupFragment: Fragment? = null

    /**
     * Assigned only when the host fragment already has an activity at construction, and
     * createTopicPickFragment reads it unguarded.
     */
    private lateinit var titleViewModel: TitleStateSource

    private var animator: ViewPropertyAnimator? = null

    init {
        observeSelections()
        fragment.activity?.let {
            val factory = ServiceFactory.get(TitleViewModelFactory::class.java)
            titleViewModel = factory.getViewModel(it)
        }
    }

    /**
     * Hides the container but leaves the fragment attached; clearing popupFragment makes the next
     * topic picker commit a fresh fragment.
     */
    private fun hidePopup() {
        fragmentContainer.visibility = View.GONE
        popupFragment = null
    }

    private fun createUserPickFragment(): Fragment {
        val args = Bundle().also {
            it.putString("search_enter_from", "ugc_write")
        }

        return fragmentBuilder.createUserSearchFragment(args)
    }

    private fun createTopicPickFragment(): Fragment {
        val bean = titleViewModel.titleBeanLiveData.value
        // Collects the non-null userId of every rich span into the "used_forum_ids" array; it is
        // empty when there is no title bean.
        val usedTopicId = bean?.richSpanList?.filter {
            it.userId != null
        }?.mapNotNull {
            it.userId
        }?.toLongArray() ?: longArrayOf()

        val args = Bundle().also {
            it.putLongArray("used_forum_ids", usedTopicId)
            it.putString("search_enter_from", "ugc_write")
        }

        return fragmentBuilder.createTopicSearchFragment(args)
    }

    private fun observeSelections() {
        // Resetting the value to null keeps a reattached observer from receiving the same pick
        // again; that null emission only runs hidePopup.
        provider.topicLiveData?.observe(fragment, {
            it?.let { topic ->
                callback.onTopicsSelected(listOf(topic), false)
                provider.topicLiveData?.value = null
            }
            hidePopup()
        })

        provider.userLiveData?.observe(fragment, {
            it?.let { user ->
                callback.onUserSelected(user.userId, user.name, false)
                provider.userLiveData?.value = null
            }
            hidePopup()
        })
    }

    private fun showPopup() {
        // The slide-in runs only from a hidden state, so typing more characters while the popup is
        // open does not restart it.
        if (fragmentContainer.visibility != View.VISIBLE) {
            animator?.cancel()
            fragmentContainer.apply {
                // Starting one screen height down and animating translationY to 0 makes the
                // container slide up into place.
                translationY = DimenUtils.getScreenHeight(AppInit.app).toFloat()
                animate().translationY(0f).also { animator ->
                    animator?.start()
                    this@MentionPopupHelper.animator = animator
                }
                bringToFront()
                visibility = View.VISIBLE
            }
        }
    }

    private fun onQueryChanged(query: String?) {
        // A null query is sent as an empty string.
        provider.updateSearchQuery(fragment.activity, query ?: "")
    }

    private fun showTopicPicker(query: String?) {
        onQueryChanged(query)
        if (popupFragment == null) {
            val fragment = createTopicPickFragment()

            val fragmentManager = this.fragment.childFragmentManager
            fragmentManager?.beginTransaction()
                ?.replace(fragmentContainer.id, fragment, TOPIC_PICK_TAG)
                ?.commit()

            popupFragment = fragment
        }

        showPopup()
    }

    private fun showUserPicker(query: String?) {
        onQueryChanged(query)
        val fragmentManager = fragment.childFragmentManager
        // A user search fragment already tagged USER_PICK is kept, so only the query changes on
        // later '@' input.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(USER_PICK_TAG) == null) {
            fragmentManager.beginTransaction()
                .replace(fragmentContainer.id, createUserPickFragment(), USER_PICK_TAG)
                .commit()
            popupFragment = null
        }

        showPopup()
    }

    private fun setTopMargin(view: ViewGroup, margin: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = margin
    }

    // Places the popup below the line that holds the caret.
    // Only gravities within Gravity.CENTER are treated as centered; other gravity
    // combinations are not handled.
    fun updatePopupPosition(et: EditText, animated: Boolean = true) {
        // Positioning is skipped while the editor is hidden or not fully opaque.
        if (et.visibility == View.VISIBLE && et.alpha == 1f) {
            val layout = et.layout
            val bottom = if (layout == null) et.height.toFloat() else {
                val line = layout.getLineForOffset(et.selectionEnd)
                val lineBottom = layout.getLineBottom(line).toFloat()
                val contentHeight = layout.height

                if ((et.gravity or Gravity.CENTER) == Gravity.CENTER) {
                    if (et.scrollY == 0) {
                        // Example: line bottom 20, editor height 100, text height 40, no scroll
                        // gives 20 + (100 - 40) / 2 = 50.
                        lineBottom + (et.height - contentHeight) / 2f
                    } else {
                        lineBottom - et.scrollY
                    }
                } else {
                    lineBottom - et.scrollY
                }
            }

            et.getLocationInWindow(location)

            // The editor's window y plus the caret line bottom; for example, y 300 and bottom 50
            // give a margin of 350.
            val margin = (bottom + location[1]).roundToInt()
            if (((fragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != margin) {
                if (animated && fragmentContainer.visibility == View.VISIBLE) {
                    setTopMargin(fragmentContainer, margin)
                } else {
                    setTopMargin(fragmentContainer, margin)
                }
            }
        }
    }

    fun onInputChar(c: Char?, query: String?) {
        // A null character or a space in the query ends the mention, so the popup closes; any
        // other character leaves it unchanged.
        if (c == null || query?.contains(" ") == true) {
            hidePopup()
        } else
        // do pop up
        if (c == '@' &&
            UgcDependencies.AppDependencyHost.get().foundation().isMentionUserEnabled()
        ) { // @
            showUserPicker(query)
        } else if (c == '#' &&
            UgcDependencies.AppDependencyHost.get().foundation().isMentionTopicEnabled()
        ) {
            showTopicPicker(query)
        }
    }
}
