package com.ss.android.detailaction

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

/**
 * The bottom panel of actions on an item (share channels, favourite, report...): the rows go
 * into the recyclerView of its layout, with the action text below them. It posts the bus events of
 * an action popup when it shows and when it goes away.
 */
open class DetailActionEvents(val activity: Activity) : Dialog(activity) {
    class ActionDialogShowEvent

    class ActionDialogDismissEvent

    /**
     * Hears a tap on one of the panel's items.
     */
    interface ActionListener<T, D> {
        fun onActionClick(dialog: D, view: View, item: T)
    }

    /**
     * Hears a tap on one of the panel's items, where the panel may already be gone (null).
     */
    interface ItemClickListener<T, D> {
        fun onItemClick(dialog: D?, view: View, item: T)
    }

    var dialogLayout: View? = null

    // the padding before the first and after the last item of a row
    var startIndex = activity.resources.getDimensionPixelSize(R.dimen.detail_action_edge)
    var endIndex = startIndex

    private lateinit var actionTextView: TextView

    fun getActionTextView(): TextView = actionTextView

    /**
     * The panel's layout: it holds the recyclerView of the rows and the action_text.
     */
    open fun getLayoutRes(): Int = R.layout.detail_action_dialog

    open fun initViews() {
        actionTextView = dialogLayout!!.findViewById(R.id.action_text)!!
    }

    open fun attachListener() {
        setOnCancelListener { dismiss() }
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration =
        DividerItemDecoration(activity, RecyclerView.VERTICAL)

    /**
     * The action text's tap, where a controller makes it clickable: closes the panel.
     */
    open fun onActionClick() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogLayout = layoutInflater.inflate(getLayoutRes(), null)
        setContentView(dialogLayout!!)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        initViews()
        attachListener()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().post(ActionDialogShowEvent())
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(ActionDialogDismissEvent())
    }
}
