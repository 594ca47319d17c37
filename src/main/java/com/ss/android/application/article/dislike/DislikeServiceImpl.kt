/*
 * Registers two services. Each getDislikeService call yields a new panel service, and each create
 * call yields a sender for one activity. showDislike writes the source into the event params,
 * reads the reasons from cached settings and opens a DislikeDialog. The dialog reports checks,
 * sends and cancels to the DislikeCallback. DislikeSender is separate: given an article and the
 * chosen menus, it marks the article and queues the upload.
 */
package com.ss.android.application.article.dislike

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.LocalCache
import com.ss.android.application.app.batchaction.ActionThread
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.ArticleDetailHost
import com.ss.android.application.article.dislike.action.DislikeActionListener
import com.ss.android.application.article.dislike.action.DislikeCallback
import com.ss.android.application.article.dislike2.BaseDislikeViewHolder
import com.ss.android.application.article.dislike2.DislikeViewHolderFactory
import com.ss.android.application.module.DislikeFeedbackService
import com.ss.android.application.module.DislikeFeedbackServiceProvider
import com.ss.android.application.module.DislikeService
import com.ss.android.application.module.DislikeServiceProvider
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventCollector
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu
import com.ss.android.framework.statistic.asyncevent.StatisticEvent
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R

@ServiceBinding(DislikeServiceProvider::class)
class DislikeServiceProviderImpl : DislikeServiceProvider {
    /**
     * Each call makes a fresh service, so a source set on one is not seen by the next.
     */
    override fun getDislikeService(): DislikeService = ArticleDislikeService()
}

@ServiceBinding(DislikeFeedbackServiceProvider::class)
class DislikeFeedbackServiceProviderImpl : DislikeFeedbackServiceProvider {
    override fun create(activity: FragmentActivity): DislikeFeedbackService = DislikeSender(activity)
}

/**
 * The dislike panel: the reasons of the server's feed actions (the app settings' "feed_actions",
 * its dislike_options) as check rows, sent as chosen (none: only "not interested").
 */
class ArticleDislikeService : DislikeService {
    /**
     * Stays 0 until setDislikeSource is called, and is written under "dislike_source" each time
     * the panel opens.
     */
    private var source = 0

    override fun setDislikeSource(source: Int) {
        this.source = source
    }

    override fun showDislike(
        activity: FragmentActivity,
        article: Article,
        callback: DislikeCallback,
        detail: ArticleDetailHost?,
        reportParams: EventCollector?,
        eventParamHelper: EventParamHelper
    ) {
        eventParamHelper.put("dislike_source", source)
        DislikeDialog(activity, reasons(), callback).show()
    }

    private fun reasons(): List<StatisticEvent> {
        // Settings are read again on each showDislike; with no settings or no "feed_actions" the
        // list is empty, the sheet has no rows and its button sends an empty list.
        val settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")?.appSettings
        val actions = settings?.optJSONObject("feed_actions") ?: return emptyList()
        // The JSON is turned back into text for Gson, and null dislike_options becomes an empty
        // list.
        val menu = GsonProvider.getGson().fromJson(actions.toString(), FeedbackMenu::class.java)
        return menu.dislike_options.orEmpty()
    }
}

/**
 * A sheet at the bottom of the screen listing the reasons; its button sends the chosen ones (a
 * tapped row of another kind sends itself), a cancel tells the callback so.
 */
class DislikeDialog(
    context: Context,
    private val reasons: List<StatisticEvent>,
    private val callback: DislikeCallback
) : Dialog(context) {
    /**
     * One object per dialog, passed first to both success and cancel, so both report the same
     * instance.
     */
    private val panel = StatisticEvent()

    init {
        setContentView(R.layout.dislike_dialog)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // Selection lives on the reason objects themselves, so it is cleared before the rows bind;
        // the label and the button both read it back.
        reasons.forEach { it.isSelected = false }
        val listener = object : DislikeActionListener {
            override fun onItemChecked(item: StatisticEvent, position: Int, level: Int) {
                // A check reaches the callback at once, before anything is sent, and then the
                // label is recounted.
                callback.onDislikeClick(item)
                refreshSend()
            }

            override fun onItemUnchecked(item: StatisticEvent, position: Int, level: Int) = refreshSend()

            // A selected toggle or a tapped row sends just that item and ignores the other checks.
            override fun onItemSelected(item: StatisticEvent, position: Int) = send(listOf(item))

            override fun onItemClick(item: StatisticEvent, position: Int) = send(listOf(item))
        }
        findViewById<RecyclerView>(R.id.dislike_list)!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<BaseDislikeViewHolder<StatisticEvent>>() {
                override fun getItemCount() = reasons.size

                @Suppress("UNCHECKED_CAST")
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    (DislikeViewHolderFactory.createViewHolder(context, 1, parent, listener) as BaseDislikeViewHolder<StatisticEvent>)
                        .apply { setClickListener() }

                override fun onBindViewHolder(holder: BaseDislikeViewHolder<StatisticEvent>, position: Int) {
                    holder.setItem(reasons[position])
                    holder.bindItem(reasons[position])
                }
            }
        }
        // Sends the checked reasons in list order; with none checked it sends an empty list.
        findViewById<TextView>(R.id.dislike_send)!!.setOnClickListener { send(reasons.filter { it.isSelected }) }
        // Fires on back or an outside tap only, not on the dismiss in send.
        setOnCancelListener { callback.onDislikeCancel(panel) }
    }

    private fun refreshSend() {
        // For example, 2 checked rows format dislike_send_reasons with 2, and 0 rows restore plain
        // dislike_send.
        val chosen = reasons.count { it.isSelected }
        findViewById<TextView>(R.id.dislike_send)!!.text =
            if (chosen == 0) context.getString(R.string.dislike_send) else context.getString(R.string.dislike_send_reasons, chosen)
    }

    private fun send(chosen: List<StatisticEvent>) {
        // The sheet closes first; dismiss does not fire the cancel listener, so a send never also
        // reports a cancel.
        dismiss()
        callback.onDislikeSuccess(panel, chosen)
    }
}

/**
 * Sends a dislike of the article with the types of the reasons chosen to the action upload
 * (ActionThread, "dislike") and marks the article disliked.
 */
class DislikeSender(private val activity: FragmentActivity) : DislikeFeedbackService {
    override fun onDisliked(article: Article, menus: List<StatisticEvent>) {
        // Set on the article object before the upload is queued, whatever the upload's outcome.
        article.mUserDislike = true
        // Only FeedbackMenuItem entries give a type; a WordItem is not one and is dropped, so
        // [item type 1, WordItem, item type 5] gives [1, 5].
        val reasons = menus.mapNotNull { (it as? FeedbackMenu.FeedbackMenuItem)?.type }
        ActionThread(activity, null, "dislike", reasons, 0, article, 0, null, 1).execute()
    }
}
