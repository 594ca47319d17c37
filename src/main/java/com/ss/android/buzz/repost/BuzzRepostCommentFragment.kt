/*
 * Shows a paged list of repost comments in a RecyclerView and keeps it in step with comments added
 * elsewhere. The fragment registers on the default EventBus in onAttach and unregisters in
 * onDestroy. Between those two calls, each CommentAddedEvent is turned into a CommentItem and
 * handed to the presenter. The presenter is built from the fragment arguments on first use. It
 * reports back through onRepostsLoaded, which replaces the adapter's whole list. Binders for the
 * comment, empty, error and load-more item types are registered on the adapter before the first
 * load is requested.
 */
package com.ss.android.buzz.repost

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.comment.event.CommentAddedEvent
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.repost.core.CommentItemBinder
import com.ss.android.buzz.repost.core.EmptyItemBinder
import com.ss.android.buzz.repost.core.ErrorItemBinder
import com.ss.android.buzz.repost.core.LoadMoreItemBinder
import com.ss.android.buzz.repost.core.RepostListCallback
import com.ss.android.buzz.repost.core.RepostPresenter
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import id.co.quavinia.R
import kotlinx.android.synthetic.main.k8.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzRepostCommentFragment : BuzzAbsFragment(), RepostListCallback {

    /**
     * Pairs with the registration in onAttach, so CommentAddedEvent can reach the fragment even
     * while no view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        EventBus.getDefault().register(this)
        super.onAttach(context)
    }

    /**
     * Compares the id with the extra_author_id argument and is handed to CommentItemBinder as the
     * owner check. With no arguments the safe call yields null and the result is false. If the key
     * is absent, getLong returns 0, so an id of 0 counts as the creator.
     */
    private fun isCreator(id: Long): Boolean {
        return arguments?.getLong("extra_author_id") == id
    }

    val networkClient: NetworkClient = NetworkClient.getDefault()
    val settings: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    val adapter = SafeMultiTypeAdapter()
    /**
     * Lazy, so the arguments are read only on first use. Both extra_id and extra_action should be
     * set by then, and a fragment without arguments throws here because of the !! calls.
     */
    private val presenter by lazy {
        RepostPresenter(
            this,
            networkClient,
            settings,
            arguments!!.getLong("extra_id"),
            arguments!!.getBoolean("extra_action")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.k8, container, false)
    }


    /**
     * Runs on the main thread so that the presenter is reached from the UI thread. The event's
     * comment fields are copied into a CommentItem, with the author wrapped in BuzzUserInfo2, the
     * avatar URL wrapped in a BzImage, and null passed for the fields the event does not carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCommentAddedEvent(event: CommentAddedEvent) {
        val item = RepostModel.CommentItem(
            event.comment.id,
            event.comment.content,
            event.comment.createTime,
            event.comment.diggCount,
            BuzzUserInfo2(
                event.comment.userId,
                event.comment.userName,
                null,
                BzImage(
                    url = event.comment.avatarUrl
                ),
                null,
                null,
                event.comment.userLabel,
                false,
                medal = null
            ),
            RichSpan(
                event.comment.richSpans?.toMutableList()
            )
        ).apply {
            update(true)
        }
        // The adapter is not touched here, so any change to the rows on screen depends on the
        // presenter.
        presenter.updateItem(item)
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The layout manager, the adapter and all four binders are set before loadMore runs. Every
     * item type the presenter can return therefore already has a binder. The recyclerView
     * reference comes from the synthetic k8 layout, so onCreateView must have run first.
     */
    fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.register(RepostModel.CommentItem::class.java, CommentItemBinder(eventParamHelper, this::isCreator))
        adapter.register(RepostModel.EmptyItem::class.java, EmptyItemBinder())
        adapter.register(RepostModel.ErrorItem::class.java, ErrorItemBinder())
        adapter.register(RepostModel.LoadMoreItem::class.java, LoadMoreItemBinder())
        presenter.loadMore()
    }

    /**
     * Replaces the whole list and redraws every row without diffing, so items must be the complete
     * list to show.
     */
    override fun onRepostsLoaded(items: List<RepostModel>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }
}
