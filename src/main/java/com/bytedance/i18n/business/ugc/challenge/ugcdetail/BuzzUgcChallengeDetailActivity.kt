package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailViewModel
import com.ss.android.buzz.base.BuzzAbsActivity
import id.co.quavinia.R

/**
 * The UGC challenge detail page: a song's, an effect's or a topic's challenge (extras `type`:
 * "song", "effect" or "challenge_topic", and `id`), shown by [BuzzUgcChallengeDetailFragment].
 */
class BuzzUgcChallengeDetailActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment and its FAB read the params from the activity's view model.
        ViewModelProviders.of(this).get(ChallengeDetailViewModel::class.java).detailParams = UgcChallengeDetailParams(
            intent.getStringExtra("type"),
            intent.getStringExtra("id")?.toLongOrNull() ?: intent.getLongExtra("id", 0L)
        )
        setContentView(R.layout.ugc_challenge_detail_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.challenge_detail_container, BuzzUgcChallengeDetailFragment()).commit()
        }
    }

    /**
     * The superclass onStop, which ChallengeDetailPreDraw runs before its pre-draw pass.
     */
    fun invokeOriginal() {
        super.onStop()
    }

    override fun onStop() {
        ChallengeDetailPreDraw.dispatchPreDraw(this)
    }
}
