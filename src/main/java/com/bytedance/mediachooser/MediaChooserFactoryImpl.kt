package com.bytedance.mediachooser

import android.os.Bundle
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.view.BuzzMediaChooserActivity
import com.bytedance.mediachooser.view.BuzzMediaChooserMixFragment
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The media chooser pages other pages embed (the UGC entrance's Photo and Video tabs): the mix
 * chooser page. Started for a result, the chooser is its own page, BuzzMediaChooserActivity, with
 * no next strategy: what is chosen comes back as the page's result. Handed a flow (pass-through),
 * the page hands what is chosen to the flow's next strategy.
 */
@ServiceBinding(MediaChooserFactory::class)
class MediaChooserFactoryImpl : MediaChooserFactory {
    override fun createMediaChooserFragment(
        param: MediaChooserOptions,
        uiParams: MediaChooserUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyClassName: String,
        shouldContinuePick: Boolean
    ): Fragment = BuzzMediaChooserMixFragment.newInstanceFromPager(
        param, uiParams, eventParamHelper, nextStrategyClassName, shouldContinuePick
    )

    /**
     * Opens the chooser page; the Deferred completes with its result code and the chosen medias
     * (null when it was left without a choice).
     */
    override fun startResult(
        activity: FragmentActivity,
        param: MediaChooserOptions,
        eventParamHelper: EventParamHelper
    ): Deferred<NextStrategyResult<MediaChooserResult>> {
        val deferred = CompletableDeferred<NextStrategyResult<MediaChooserResult>>()
        val resultFragment = ResultFragment()
        resultFragment.onResult = { resultCode, data ->
            data?.setExtrasClassLoader(MediaChooserResult::class.java.classLoader)
            deferred.complete(
                NextStrategyResult(resultCode, data?.getParcelableExtra<MediaChooserResult>(ChooseFragment.RESULT_KEY))
            )
        }
        activity.supportFragmentManager.beginTransaction().add(resultFragment, "media_chooser_result").commitNow()
        @Suppress("DEPRECATION")
        resultFragment.startActivityForResult(
            BuzzMediaChooserActivity.createIntent(activity, param, eventParamHelper, Bundle(), ""), REQUEST_CODE
        )
        return deferred
    }

    /**
     * Opens the chooser page with the flow's pass-through bundle; what is chosen there goes on to
     * the named next strategy.
     */
    override fun handlePassThrough(
        activity: FragmentActivity,
        param: MediaChooserOptions,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyClassName: String
    ): Boolean {
        activity.startActivity(
            BuzzMediaChooserActivity.createIntent(activity, param, eventParamHelper, passThroughBundle, nextStrategyClassName)
        )
        return true
    }

    /** Takes the chooser page's result for the page that started it, then leaves. */
    class ResultFragment : Fragment() {
        var onResult: ((Int, Intent?) -> Unit)? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            onResult?.invoke(resultCode, data)
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val REQUEST_CODE = 0x4D43
    }
}
