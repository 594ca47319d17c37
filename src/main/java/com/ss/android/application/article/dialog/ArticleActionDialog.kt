package com.ss.android.application.article.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.icon.ArticleIcon
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * An article's action dialog: one row per icon (its drawable and label), in the given order; a tap
 * on a row hands the icon to the listener.
 */
class ArticleActionDialog(
    context: Context,
    private val icons: List<ArticleIcon>,
    private val listener: ActionListener
) : Dialog(context) {

    interface ActionListener {
        fun onAction(dialog: ArticleActionDialog, view: View, itemData: ArticleIcon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.article_action_dialog)
        val list = findViewById<LinearLayout>(R.id.action_list)!!
        val inflater = LayoutInflater.from(context)
        icons.forEach { icon ->
            val row = inflater.inflate(R.layout.article_action_item, list, false)
            row.findViewById<ImageView>(R.id.action_icon)!!.setImageDrawable(icon.drawable)
            // ActionIconFactory keeps the label's string id in badgeCount.
            row.findViewById<TextView>(R.id.action_text)!!.setText(icon.badgeCount)
            row.setOnClickListener { listener.onAction(this, it, icon) }
            list.addView(row)
        }
    }

    /**
     * The share panel's "more" entry for a legacy article: the more-action dialog of the article's
     * model, as the feed cached it by group id. An article the feed has not cached shows none.
     */
    companion object INSTANCE {
        fun show(activity: FragmentActivity, article: Article) {
            val articleModel = ArticleCache.getArticleByGroupId(article.mGroupId) ?: return
            ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(
                articleModel,
                activity,
                EventParamHelper(null, ArticleActionDialog::class.java.name),
                EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                BuzzActionBarPosition.FEED_CARD_ACTION_BAR
            )
        }
    }
}
