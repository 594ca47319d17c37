package com.ss.android.buzz.articledetail

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import id.co.quavinia.R

/**
 * The long-article page (route //topbuzz/buzz/long_article): hosts ArticleDetailFragment with the
 * route's extras (group_id, the category under the route's own key, the event params).
 */
class ArticleDetailActivity : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.article_detail_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ArticleDetailFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    // The base activity's stop, which ArticleDetailTransitionHelper runs before its pre-draw fix.
    fun initSlidingPaneLayout() {
        super.onStop()
    }

    override fun onStop() {
        ArticleDetailTransitionHelper.fixEnterTransition(this)
    }
}
