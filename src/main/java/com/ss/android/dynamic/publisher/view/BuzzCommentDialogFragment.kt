/*
 * Hosts a comment input dialog that lets the user add a photo, a GIF, a topic or a mentioned user
 * to a comment. Callers set the config, submit listener, dismiss listener and a starting mode
 * before showing it. onViewCreated then binds these to the input view, builds the analytics helper
 * and replays any deferred picture or GIF request. Topic and user searches return through
 * onActivityResult, keyed by request code, while photos come back through an awaited picker and
 * GIFs through GifSelectionListener. The dismiss listener is told true after show and false when
 * the dialog goes away.
 */
package com.ss.android.dynamic.publisher.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOnlineGIFResultItem
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.comment.CommentActionListener
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.tracker.CommentInputTracker
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.setting.BuzzSettings
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.commentinput.CommentSubmitListener
import com.ss.android.dynamic.publisher.base.BaseCommentInputView
import com.ss.android.dynamic.publisher.base.EmojiImeDialogFragment
import com.ss.android.dynamic.publisher.emoji.PreviewUrlFetcher
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.putEventParamHelper
import id.co.quavinia.R
import kotlinx.coroutines.launch

class BuzzCommentDialogFragment : EmojiImeDialogFragment(), ContentChangeListener {

    private lateinit var baseCommentView: BaseCommentInputView
    // Picture/GIF requests made before the view exists are run once it is created
    private var pendingPicture = false
    private var pendingGif = false
    /**
     * Set when a user or topic search is launched and cleared only when its result arrives, so a
     * second tap while the search is open does not start another one.
     */
    private var mentionUserPending = false
    private var topicPending = false
    private var dismissListener: ((hide: Boolean) -> Unit)? = null
    internal val emojiPresenter = PreviewUrlFetcher()
    /**
     * Stays null until onViewCreated finds a helper in config; every analytics send below is
     * skipped while it is null.
     */
    private var eventParamHelper: EventParamHelper? = null
    private var config: CommentInputArgs? = null
    private var commentListener: CommentSubmitListener? = null

    private fun markPicturePending() {
        pendingPicture = true
    }

    private fun markGifPending() {
        pendingGif = true
    }

    override fun onCloseRequested() {
        dismiss()
    }

    override fun onImeHidden() {
        hideIme()
    }

    override fun getInputEditText(): EditText = baseCommentView.inputView

    override fun dismissAllowingStateLoss() {
       // Only calls the real dismissal when the fragment is attached to a manager; otherwise
       // nothing happens.
       if (fragmentManager != null && isAdded) {
           super.dismissAllowingStateLoss()
       }
    }

    override fun getImeRootView(): View = baseCommentView.imeRootView
    override fun getImeButton(): View = baseCommentView.imeBtn
    override fun getEmojiButton(): View = baseCommentView.emojiBtn
    override fun getEmojiBoard(): View = baseCommentView.emojiBoard

    override fun dismiss() {
        // When detached, the override above skips the real dismissal, so onDismiss never runs; the
        // listener is told false here instead.
        if (fragmentManager == null || !isAdded) dismissListener?.invoke(false)
        dismissAllowingStateLoss()
    }

    override fun onMentionClicked() {
        val buzzSetting = ServiceFactory.getService(BuzzSettings::class.java)
        if (!buzzSetting.isEnabled) return
        // When the setting is disabled the method returns before the flag is touched; otherwise a
        // repeat tap while the search is pending does nothing.
        if (!mentionUserPending) {
            selectMentionUser()
        }
        mentionUserPending = true
    }

    override fun onTopicClicked() {
        val buzzSetting = ServiceFactory.getService(BuzzSettings::class.java)
        if (!buzzSetting.isEnabled) return
        if (!topicPending) {
            selectTopics()
        }
        topicPending = true
    }

    private fun selectTopics() {
        // Topic and user search use the same route and extras and differ only in style (1 here, 2
        // for users) and request code, which onActivityResult uses to route the result.
        val helper = EventParamHelper(getDefaultEventParamHelper(), "BuzzCommentDialogFragment" )
        helper.put("search_enter_from", "comment")
        startActivityForResult(
            buildIntent("//buzz/search", context) {
                putInt("style", 1)
                putString("from", "comment")
                putString("scene","ugc_comment_post")
                putEventParamHelper(helper)
            },
            TOPIC_REQUEST_CODE
        )
    }

    private fun selectMentionUser() {
        val helper = EventParamHelper(getDefaultEventParamHelper(), "BuzzCommentDialogFragment" )
        helper.put("search_enter_from", "comment")
        startActivityForResult(
            buildIntent("//buzz/search", context) {
                putInt("style", 2)
                putString("from", "comment")
                putString("scene","ugc_comment_post")
                putEventParamHelper(helper)
            },
            USER_REQUEST_CODE
        )
    }

    override fun onPictureClicked() {
        // Runs in a coroutine so the picker result can be awaited; the analytics event below is
        // sent at once, before the picker returns.
        launch {
            // If the fragment is no longer attached to an activity, the picker is never started.
            val activity = activity ?: return@launch

            val result = ServiceFactory.getService(MediaChooserFactory::class.java).startResult(
                activity,
                MediaChooserOptions(
                    pickUpOptionList = listOf(
                        ImagePickUpOption(
                            vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO,
                            maxSelectionCount = 1
                        )
                    )
                ),
                eventParamHelper ?: getDefaultEventParamHelper()
            ).await()

            // The keyboard is hidden whatever the result, including a cancelled pick.
            hideIme()

            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first item is used, which matches maxSelectionCount = 1.
                result.data?.list?.firstOrNull()?.let {
                    baseCommentView.setSelectedPicture(it)
                    baseCommentView.selectPicMode()
                }
            }
        }

        eventParamHelper?.let {
            it.put("image_type","local_img")
            EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(it))
        }
    }

    override fun onGifClicked() {
        val fragmentActivity = activity ?: return
        val fm = fragmentActivity.supportFragmentManager

        val commentNavigator = ServiceFactory.getService(CommentNavigator::class.java)
        // A missing group_id becomes -1.
        val groupId = eventParamHelper?.getValue("group_id")?.toLong() ?: -1L
        val fragment = commentNavigator.createFragment(0L, groupId)
        val arguments = fragment?.arguments
        // list_type and the helper's params are added to the fragment's arguments only when both
        // the helper and the arguments exist.
        if (eventParamHelper != null && arguments != null) {
            arguments.putInt("list_type", 15)
            eventParamHelper?.applyTo(arguments)
        }
        if (fragment != null) {
            // The chosen GIF is delivered through GifSelectionListener, which writes it into this
            // dialog's input view.
            ServiceFactory.getService(CommentNavigator::class.java).openFragment(fragment, fm, CommentContext(), false, false,
                GifSelectionListener(fm, this))
        }

        eventParamHelper?.let {
            it.put("image_type","gif")
            EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(it))
        }
    }
    fun setCommentListener(listener: CommentSubmitListener) {
        this.commentListener = listener
    }

    fun setConfig(config: CommentInputArgs) {
        this.config = config
    }

    override fun onEmojiPanelOpened(type: Int) {
        // Only panel type 2 is reported as an emoji attach click.
        if (type == 2) {
            eventParamHelper?.let {
                it.put("image_type", "emoji")
                EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(it))
            }
        }
    }

    /**
     * Mode 2 switches right away and any unknown value falls back to mode 1. Modes 3 and 4 only
     * set a flag: for example, onModeSelected(4) before show sets pendingGif, and onViewCreated
     * later calls onGifClicked and clears it.
     */
    fun onModeSelected(mode: Int) {
        when (mode) {
            2 -> {
                onModeChanged(2)
            }
            3 -> {
                markPicturePending()
            }
            4 -> {
                markGifPending()
            }
            else -> onModeChanged(1)
        }
    }

    fun setDismissListener(listener: ((Boolean) -> Unit)?) {
        dismissListener = listener
    }

    /**
     * Tells the listener false, saves the draft, and for the guide entry point reports 1 if an
     * emoji was clicked, otherwise 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(false)
        baseCommentView.saveDraft()
        if (config?.enterFrom == "guide") {
            EventDispatcher.sendEvent(BuzzEvents.BuzzCommentGuideAction(if (baseCommentView.emojiClicked) 1 else 0))
        }
    }

    override fun onViewCreated(view: View) {
        baseCommentView =
            view.findViewById(R.id.base_comment_input_view)!!
        baseCommentView.setContentChangeListener(this)
        baseCommentView.setCommentListener(commentListener)
        // config and commentListener are read here once, so setConfig and setCommentListener must
        // be called before the view is created to take effect.
        baseCommentView.bindInput(config, childFragmentManager)
        config?.eventParamHelper?.let {
            // The dialog works on its own copy of the helper, tagged with this class name; the
            // tracker gets the original.
            eventParamHelper = EventParamHelper(it, BuzzCommentDialogFragment::class.java.name)
            ServiceFactory.getService(CommentInputTracker::class.java).onInputShown(null, it)
        }

        // These replays run after eventParamHelper is assigned above.
        if (pendingPicture) {
            onPictureClicked()
            pendingPicture = false
        }
        if (pendingGif) {
            onGifClicked()
            pendingGif = false
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.f1
    }

    /**
     * Emoji search is passed straight to the preview URL fetcher.
     */
    override suspend fun searchEmoji(query: String) = emojiPresenter.fetchPreviewUrl(query)

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The listener is told true only after the base class has started showing the dialog.
        dismissListener?.invoke(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TOPIC_REQUEST_CODE -> {
                // The pending flag is cleared before the result check, so a cancelled search still
                // allows a new one.
                topicPending = false
                if (resultCode != Activity.RESULT_OK || data == null) return
                // Only the first BuzzTopic in the array is inserted, with a '#' prefix; anything
                // that is not a BuzzTopic is ignored.
                data.getParcelableArrayExtra("selected_topics")
                        ?.find { it is BuzzTopic }
                        ?.let { it as? BuzzTopic }
                        ?.let { baseCommentView.insertMention(it.id, it.name, '#', true) }
            }
            USER_REQUEST_CODE -> {
                mentionUserPending = false
                if (resultCode != Activity.RESULT_OK || data == null) return
                // Unlike topics, every BuzzUser returned is inserted, each with an '@' prefix.
                data.getParcelableArrayExtra("selected_users")?.forEach {
                    if (it is BuzzUser) {
                        baseCommentView.insertMention(it.userId, it.userName, '@',true)
                    }
                }
            }
        }
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the dialog so a GIF chosen in the separate selector fragment can be written into its
     * input view.
     */
    class GifSelectionListener(
        private val fm: FragmentManager,
        private val fragment: BuzzCommentDialogFragment
    ) : CommentActionListener {

        override fun onCommentAction(
            gifId: String?,
            gifUrl: String?,
            result: Int,
            position: Int,
            tipsInfo: String?,
            tipsTargetInfo: String?,
            textSelect: String?
        ) {
            // A GIF needs both an id and a URL; if either is missing the selection is ignored and
            // the input is left unchanged.
            if (gifId == null || gifUrl == null) return
            // The URL fills both URL slots, the type is fixed to image/gif, and the time of
            // selection is recorded.
            fragment.baseCommentView.setSelectedOnlineGIF(MediaChooserOnlineGIFResultItem(
                gifUrl,
                "image/gif",
                false,
                true,
                gifId,
                gifUrl,
                result,
                position,
                System.currentTimeMillis(),
                tipsInfo,
                tipsTargetInfo,
                textSelect
            ))
            // Switching to GIF mode after setting the item keeps the view showing the new GIF.
            fragment.baseCommentView.selectGifMode()
        }
    }

    companion object {

        /**
         * Request codes that onActivityResult uses to tell topic results (10) from user results
         * (11).
         */
        private const val TOPIC_REQUEST_CODE = 10
        private const val USER_REQUEST_CODE = 11
    }
}
