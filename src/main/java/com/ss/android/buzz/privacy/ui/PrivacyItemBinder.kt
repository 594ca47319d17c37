/*
 * Binds privacy setting rows in two shapes. Items of type 401 show a title and an on/off status
 * text, and tapping them opens the comment filter page. All other items show a title, a
 * description and a switch. Flipping the switch goes through buildCheckedListener, which reports
 * the item straight to the OnItemChangeListener passed in. When an item with an alert text is
 * turned on, it first asks for confirmation through a dialog built by showKirbyDialog. Cancelling
 * that dialog turns the switch back off without reporting, and confirming reports the item.
 */
package com.ss.android.buzz.privacy.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.router.Router
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.getActivityFromView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * onItemChangeListener receives each item whose switch change is accepted; it gets only the item,
 * not the new checked state.
 */
class PrivacyItemBinder(val onItemChangeListener: OnItemChangeListener) :
    ItemViewBinder<PrivacyItem, PrivacyItemBinder.PrivacyItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        PrivacyItemViewHolder(
            inflater.inflate(
                R.layout.jc, parent, false
            )
        )

    override fun onBindViewHolder(holder: PrivacyItemViewHolder, item: PrivacyItem) {
        // item type 401 uses the text switch layout instead of the toggle
        if (item.type == 401) {
            holder.titleView.visibility = View.GONE
            holder.toggle.visibility = View.GONE
            holder.descriptionView.visibility = View.GONE
            holder.switchLayout.visibility = View.VISIBLE
            holder.switchTitle.visibility = View.VISIBLE

            holder.switchTitle.text = item.title
            // The status text is one of two string resources, chosen by item.checked.
            holder.switchStatus.setText(if (item.checked) R.string.ml else R.string.mk)

            holder.itemView.setOnClickListener {
                Router.build(holder.switchStatus.context, "//topbuzz/setting/privacy/comment_filter")
                    .open()
            }
        } else {
            holder.titleView.text = item.title
            holder.descriptionView.text = item.description
            holder.titleView.visibility = View.VISIBLE
            holder.toggle.visibility = View.VISIBLE
            holder.descriptionView.visibility = View.VISIBLE
            // The old listener is detached before isChecked is set, because setting a different
            // value on a recycled switch would otherwise fire the previous item's listener and
            // report a change nobody made.
            holder.toggle.setOnCheckedChangeListener(null)
            holder.toggle.isChecked = item.checked
            holder.toggle.setOnCheckedChangeListener(buildCheckedListener(holder, item))
            // Tapping anywhere on the row flips the switch, which goes through the checked
            // listener just like a direct tap on the switch.
            holder.itemView.setOnClickListener {
                holder.toggle.isChecked = !holder.toggle.isChecked
            }

            holder.switchLayout.visibility = View.GONE
            holder.switchTitle.visibility = View.GONE
            holder.toggle.setOnCheckedChangeListener(buildCheckedListener(holder, item))
            holder.itemView.setOnClickListener {
                holder.toggle.isChecked = !holder.toggle.isChecked
            }
        }
    }

    private fun buildCheckedListener(
        holder: PrivacyItemViewHolder,
        item: PrivacyItem
    ): CompoundButton.OnCheckedChangeListener {
        return object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Only turning on an item with a non-empty alertStr needs confirmation; turning an
                // item off, or changing an item without an alert, is reported at once.
                if (!TextUtils.isEmpty(item.alertStr) && isChecked) {
                    // The revert runs with the listener detached, so it does not re-enter this
                    // method and report the item; a fresh listener is then attached for later
                    // taps.
                    val cancelBlock: () -> Unit = {
                        holder.toggle.setOnCheckedChangeListener(null)
                        holder.toggle.isChecked = false
                        holder.toggle.setOnCheckedChangeListener(
                            buildCheckedListener(
                                holder,
                                item
                            )
                        )
                    }
                    val confirmBlock: () -> Unit = {
                        onItemChangeListener.onItemChanged(item)
                    }
                    // If the row's view is not in an AppCompatActivity, the cast yields null and
                    // no dialog appears, so the switch stays on without a report.
                    showKirbyDialog(
                        holder.itemView.getActivityFromView() as? AppCompatActivity,
                        item.alertStr,
                        cancelBlock,
                        confirmBlock
                    )
                } else {
                    onItemChangeListener.onItemChanged(item)
                }
            }
        }
    }

    private fun showKirbyDialog(
        activity: AppCompatActivity?,
        alertStr: String,
        cancelAction: () -> Unit,
        confirmAction: () -> Unit
    ) {
        // The first button runs cancelAction and the second runs confirmAction, and each then
        // dismisses the dialog; either action runs only when the click passes a non-null view.
        activity?.let {
            val builder = KirbyDialog.Builder(it)
            builder.configureContentArea {
                addItem(alertStr)
            }
            builder.configureControlArea {
                addButton(activity.getString(R.string.dc)) {
                    setOnClickListener(object :
                        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(view: View?) {
                            view?.let {
                                cancelAction.invoke()
                                dismissDialog()
                            }
                        }
                    })
                }
                addButton(activity.getString(R.string.io)) {
                    setOnClickListener(object :
                        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(view: View?) {
                            view?.let {
                                confirmAction.invoke()
                                dismissDialog()
                            }
                        }
                    })
                }
            }

            val dialog = builder.build()

            // The dialog is shown as a fragment on the activity's supportFragmentManager under the
            // tag KirbyDialog.
            dialog.show(it.supportFragmentManager, "KirbyDialog")
        }
    }

    /**
     * Every lookup uses !!, so a layout that lacks any of these ids fails when the holder is
     * created, not at bind time.
     */
    class PrivacyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: SSTextView = view.findViewById(R.id.item_title)!!
        val toggle: SwitchCompat = view.findViewById(R.id.item_toggle)!!
        val descriptionView: SSTextView = view.findViewById(R.id.item_description)!!
        val switchTitle: SSTextView = view.findViewById(R.id.switch_title)!!
        val switchLayout: LinearLayout = view.findViewById(R.id.text_switch_layout)!!
        val switchStatus: SSTextView = view.findViewById(R.id.text_switch_status)!!
    }

    interface OnItemChangeListener {
        fun onItemChanged(item: PrivacyItem)
    }
}
