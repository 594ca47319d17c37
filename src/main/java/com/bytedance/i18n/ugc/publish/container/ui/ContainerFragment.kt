/*
 * Hosts one child fragment in fragment_container and holds back the caller's fragment action until
 * the view exists. setFragmentAction runs the action at once if the view is ready, and otherwise
 * stores it for onViewCreated. onDestroyView clears both the flag and the stored action, so a
 * stale action never runs against a later view.
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ss.android.article.ugc.base.AbsUgcFragment
import id.co.quavinia.R

class ContainerFragment : AbsUgcFragment() {

    private var viewCreated = false
    /**
     * Only the latest action is kept: a second call made before the view exists replaces the
     * first.
     */
    private var pendingAction: ((FragmentManager, Int) -> Unit)? = null
    override fun onDestroyView() {
        viewCreated = false
        pendingAction = null
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // Falls back to the base handling only when no child is present or the child is not an
        // AbsUgcFragment.
        return (childFragmentManager.findFragmentById(R.id.fragment_container) as? AbsUgcFragment)
            ?.handleBackPressed()
            ?: super.handleBackPressed()
    }

    fun setFragmentAction(action: ((FragmentManager, Int) -> Unit)?) {
        if (viewCreated) {
            action?.invoke(childFragmentManager, R.id.fragment_container)
        } else {
            pendingAction = action
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        pendingAction?.invoke(childFragmentManager, R.id.fragment_container)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ugc_container, container, false)
    }
}
