/*
 * Hosts a single BuzzDetailContentFragment for one post and passes it the ids and flags read from
 * the launching intent. onCreate copies most extras into the fragment's argument Bundle, next to
 * the statistic params. comment_id and reply_id are handed over separately through the fragment's
 * fallback fields. The activity keeps a reference to the fragment for two things: deciding on each
 * touch-down whether slide-to-close may start, and hiding the follow guide while the panel slides.
 * It is registered with EventBus from onCreate until onDestroy, and it finishes itself when an
 * ArticleEditedEvent names its own group and item.
 */
package com.ss.android.buzz.detail

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.scheduler.SchedulerHelper
import com.bytedance.i18n.service.ServiceFactory
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzDetailContentActivity : BuzzAbsSlideCloseActivity() {

    private var groupId = 0L
    private var itemId = 0L
    /**
     * commentId and replyId never reach the fragment's arguments; they become the fragment's
     * fallbackGroupId and fallbackItemId instead.
     */
    private var commentId = 0L
    private var replyId = 0L
    private var aggrType = 0
    private var section: String? = null
    private var openInput = false
    private var topicId = 0L
    private var comeFrom: String? = ""
    private var categoryName: String? = null

    /**
     * Assigned in onCreate; dispatchTouchEvent and onPanelSlide both read it.
     */
    private lateinit var mFragment: BuzzDetailContentFragment

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SchedulerHelper.endTrace("EXIT_DETAIL_CONTENT")
    }

    override fun onPause() {
        super.onPause()
        // When this page is the last activity of its task and is going away, the app's launch
        // intent is started so the task does not end on an empty back stack.
        if (isFinishing && isTaskRoot) {
            startActivity(AppIntentFactory.getLaunchIntent(this, packageName))
        }
    }

    override fun onBackPressed() {
        // Back is swallowed while any registered activity function reports an active media view.
        for (function in activityFunctions) {
            if (function.isMediaViewActive) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The decision is made only on ACTION_DOWN, so it holds for the whole gesture that
        // follows.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            setSlideBackEnabled(mFragment.canInterceptTouch(ev))
        }
        return super.dispatchTouchEvent(ev)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onArticleEdited(event: ArticleEditedEvent) {
        // Both ids must match; the isFinishing check keeps a second matching event from calling
        // finish again.
        if (!isFinishing && groupId == event.groupId && itemId == event.itemId) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceFactory.getService(ExtendedUserActionService::class.java)
            .remove("video_channel")
        setContentView(R.layout.f_)
        val intent = intent
        // A missing intent is reported but does not stop creation; every field then keeps its
        // default (0, null, false, or "" for comeFrom).
        if (intent == null) {
            ErrorReporter.report(IllegalArgumentException("intent can't be null in detail activity."))
        }
        if (intent != null) {
            groupId = intent.getLongExtra("group_id", 0)
            itemId = intent.getLongExtra("item_id", 0)
            commentId = intent.getLongExtra("comment_id", 0)
            replyId = intent.getLongExtra("reply_id", 0)
            aggrType = intent.getIntExtra("aggr_type", 0)
            section = intent.getStringExtra("section")
            openInput = intent.getBooleanExtra("open_input", false)
            comeFrom = intent.getStringExtra("come_from")
            topicId = intent.getLongExtra("topic_id", 0)
            categoryName = intent.getStringExtra("category_name")
        }
        val bundle = Bundle()
        statisticHelper.toBundle(bundle)
        bundle.putLong("group_id", groupId)
        bundle.putLong("item_id", itemId)
        bundle.putInt("aggr_type", aggrType)
        bundle.putString("section", section)
        bundle.putBoolean("open_input", openInput)
        bundle.putLong("topic_id", topicId)
        bundle.putString("come_from", comeFrom)
        // category_name is only written when the intent carried one, so the fragment can tell
        // absence apart from an empty value.
        if (categoryName != null) {
            bundle.putString("category_name", categoryName)
        }
        val newFragment = BuzzDetailContentFragment()
        newFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, newFragment)
            .commit()
        mFragment = newFragment

        // commit() only schedules the transaction, so these fields are set before the fragment
        // builds its views and reads them in setupPager.
        newFragment.fallbackGroupId = commentId
        newFragment.fallbackItemId = replyId
        EventBus.getDefault().register(this)
        // Paired with endTrace("EXIT_DETAIL_CONTENT") in onDestroy.
        SchedulerHelper.beginTrace("ENTER_DETAIL_CONTENT")
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        mFragment.hideFollowGuide()
        super.onPanelSlide(panel, slideOffset)
    }

    // Runs the base class onStop.
    fun __PRIVATE__initSlidingPaneLayout() {
        super.onStop()
    }

    // Stop handling is routed through DetailRouteHelper.
    override fun onStop() {
        DetailRouteHelper.onActivityStop(this)
    }
}
