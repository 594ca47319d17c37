/*
 * Binds the grid cell that opens a view finder, setting its icon, hint text and click behaviour
 * from the VfModel's list of view finder types. A single type gets a matching icon and hint, and
 * its click reports that type to the MediaTypeListener. Two or more types instead open a
 * MultiViewFinderDialogFragment. Two cover views carry their own taps: foreView, shown unless the
 * model is hidden, toasts a hint, and numForeView, shown only in multi-select mode, toasts the
 * pick-up limits. The nested click listeners reach the holder's fragment, view model and listener
 * directly through the holder reference.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaChooserViewModel
import com.bytedance.mediachooser.MediaTypeListener
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.VfModel
import com.bytedance.mediachooser.view.MultiViewFinderDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.toast.ToastUtils

import id.co.quavinia.R

class VfViewHolder(
    private val fragment: AbsFragment,
    private val mMediaChooserViewModel: MediaChooserViewModel,
    private val mVfListener: MediaTypeListener,
    parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.x2, parent, false)) {

    private val hintText = itemView.findViewById<TextView>(R.id.txt_hint)
    private val iconView = itemView.findViewById<SSImageView>(R.id.img_icon)
    private val foreView = itemView.findViewById<View>(R.id.fore_view)
    private val numForeView = itemView.findViewById<View>(R.id.num_fore_view)

    /**
     * When foreView is shown, its click listener from bind() toasts a hint.
     */
    private fun updateForeView(model: VfModel) {
        foreView.visibility = if (model.isHidden) View.GONE else View.VISIBLE
    }

    fun bind(model: VfModel) {
        val context = itemView.context
        val vfTypes: List<MediaChooserVfType>? = model.vfTypes

        // This runs before the empty check, so even a model with no types gets its foreView state
        // and hint click.
        updateForeView(model)
        foreView.setOnClickListener(ShowHintClickListener(context = context))
        // With no types, the icon, hint text, cell click and count cover are cleared.
        if (vfTypes.isNullOrEmpty()) {
            iconView.setImageDrawable(null)
            hintText.text = ""
            itemView.setOnClickListener(null)
            numForeView.visibility = View.GONE
            return
        }

        // vfTypes is non-empty here, so size 1 is the single-type case and any larger size goes to
        // the dialog branch.
        when (vfTypes.size) {
            1 -> {
                val type = vfTypes.first()
                hintText.visibility = View.VISIBLE
                // System and VE photo types share one icon and hint, and both video types share
                // another; any other type changes neither icon nor text but still gets the click
                // listener below.
                when (type) {
                    MediaChooserVfType.VF_SYS_SHOOT_PHOTO,
                    MediaChooserVfType.VF_VE_SHOOT_PHOTO
                    -> {
                        iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a3z))
                        hintText.text = context.getString(R.string.aay)
                    }
                    MediaChooserVfType.VF_SYS_SHOOT_VIDEO,
                    MediaChooserVfType.VF_VE_SHOOT_VIDEO
                    -> {
                        iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a40))
                        hintText.text = fragment.getString(R.string.aaw)
                    }
                    else -> {
                    }
                }
                // The type is captured at bind time, and each rebind of this recycled view
                // replaces the listener with one for the new model.
                itemView.setOnClickListener(OpenVfClickListener(type = type, holder = this))
            }
            else -> {
                // Several view finders available: let the user pick one from a dialog
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a3z))
                // The hint is hidden here; the single-type branch makes it visible again.
                hintText.visibility = View.GONE
                itemView.setOnClickListener(OpenFinderClickListener(holder = this))
            }
        }

        // In the empty-types case the method returned earlier, so numForeView stays gone there
        // whatever the selection mode.
        if (mMediaChooserViewModel.isMultiSelect) {
            numForeView.visibility = View.VISIBLE
        } else {
            numForeView.visibility = View.GONE
        }
        // The listener is set in both modes, but it can only be tapped while numForeView is
        // visible, that is in multi-select mode.
        numForeView.setOnClickListener(
            PickUpHintClickListener(
                context = context,
                holder = this
            )
        )
    }

    /**
     * Keeps the Context from the bind call; a null view passed to doClick shows no toast.
     */
    private class ShowHintClickListener(private val context: Context) :
        DebouncedClickListener(DebouncedClickListener.defaultInterval) {
        override fun doClick(v: View?) {
            v?.let {
                ToastUtils.show(context.getString(R.string.an9), Toast.LENGTH_SHORT)
            }
        }
    }

    private class OpenVfClickListener(
        private val holder: VfViewHolder,
        private val type: MediaChooserVfType
    ) : DebouncedClickListener(DebouncedClickListener.defaultInterval) {
        override fun doClick(v: View?) {
            v?.let {
                // The view finder type is converted to a chooser type before the listener receives
                // it.
                holder.mVfListener.onChooserTypeSelected(type.toMediaChooserType())
            }
        }
    }

    private class OpenFinderClickListener(private val holder: VfViewHolder) :
        DebouncedClickListener(DebouncedClickListener.defaultInterval) {
        override fun doClick(v: View?) {
            v?.let {
                // A fresh dialog is created on each click and shown in the fragment's child
                // fragment manager with no tag.
                MultiViewFinderDialogFragment()
                    .show(holder.fragment.childFragmentManager, null)
            }
        }
    }

    private class PickUpHintClickListener(
        private val holder: VfViewHolder,
        private val context: Context
    ) : DebouncedClickListener(DebouncedClickListener.defaultInterval) {
        override fun doClick(v: View?) {
            v?.let {
                // PICTURE toasts a message formatted with maxSelectionCount (a limit of 9 is
                // passed as 9), VIDEO toasts a fixed message, and a null pickUpOption or any other
                // type shows nothing, because a safe call on null compares unequal to both types.
                when {
                    holder.mMediaChooserViewModel.pickUpOption?.type == MediaChooserType.PICTURE -> {
                        UIUtils.displayToast(
                            context,
                            context.getString(
                                R.string.aq1,
                                holder.mMediaChooserViewModel.pickUpOption?.maxSelectionCount
                            ),
                            Toast.LENGTH_SHORT
                        )
                    }
                    holder.mMediaChooserViewModel.pickUpOption?.type == MediaChooserType.VIDEO -> {
                        UIUtils.displayToast(
                            context,
                            context.getString(R.string.asf),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }
    }
}
