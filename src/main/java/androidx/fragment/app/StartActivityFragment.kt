package androidx.fragment.app

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.utils.startasync.StartActivityResult
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A page-less fragment that starts one activity for a result on behalf of the activity it is
 * added to, and completes its Deferred with what comes back. It is retained, so a result that
 * arrives after the activity was recreated still reaches the same Deferred, with the new activity.
 */
class StartActivityFragment : Fragment() {
    private var request: Intent? = null
    private var options: Bundle? = null
    private var result: CompletableDeferred<StartActivityResult<FragmentActivity>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        retainInstance = true
        // A fragment brought back without its request (the process was killed meanwhile) has no
        // one left waiting for it.
        val intent = request
        if (intent == null) {
            removeSelf()
            return
        }
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE, options)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        result?.complete(StartActivityResult(activity, resultCode, data))
        removeSelf()
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /**
     * Named as the start helpers of startasync call it.
     */
    companion object a {
        private const val REQUEST_CODE = 0x5a5a
        private const val TAG = "start_activity_fragment"

        /**
         * Starts intent for a result from activity; may be called from any thread (the fragment is
         * added on the main thread).
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : FragmentActivity> a(activity: T, intent: Intent, options: Bundle?): Deferred<StartActivityResult<T>> {
            val result = CompletableDeferred<StartActivityResult<FragmentActivity>>()
            GlobalScope.launch(ThreadPools.mainDispatcher()) {
                val fragment = StartActivityFragment()
                fragment.request = intent
                fragment.options = options
                fragment.result = result
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return result as Deferred<StartActivityResult<T>>
        }
    }
}
