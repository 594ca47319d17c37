/*
 * Shows a bottom-anchored dialog with an optional title bar, a back button and a list of reasons,
 * and reports what the user picks to a listener. Call setData before the dialog is first shown.
 * initViews reads title and reasons only during onCreate, so a later setData does not update a
 * dialog that was already created. Back presses on the button reach the listener as onDislikeBack.
 * A tapped reason reaches it as onReasonSelected with that reason's id, not its row position.
 */
package com.ss.android.application.article.ad.comment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.BaseDialog
import id.co.quavinia.R

class DislikeDialog(context: Context) : BaseDialog(context, R.style.a8p) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b5)
        initViews()
        setCanceledOnTouchOutside(true)

        // The window spans the full width, takes only the height its content needs and sits at the
        // bottom of the screen.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setWindowAnimations(R.style.x)
        }
    }

    /**
     * This is only written through setData.
     */
    var title: String? = null
        private set

    /**
     * The dialog owns this list. setData copies into it and does not keep the caller's list.
     */
    val reasons: ArrayList<AdDislikeReason> = ArrayList()

    var listener: DislikeDialogListener? = null

    private fun initViews() {
        // A null title and an empty title both hide the title bar.
        if (TextUtils.isEmpty(title)) {
            findViewById<FrameLayout>(R.id.ad_dislike_title_layout)!!.visibility = View.GONE
        } else {
            findViewById<SSTextView>(R.id.ad_dislike_title)!!.text = title
            findViewById<FrameLayout>(R.id.ad_dislike_title_layout)!!.visibility = View.VISIBLE
        }

        findViewById<SSImageView>(R.id.ad_dislike_back)!!.setOnClickListener {
            listener?.onDislikeBack()
        }

        findViewById<RecyclerView>(R.id.ad_dislike_recycler_list)!!.layoutManager = LinearLayoutManager(context)
        val reasonAdapter = DislikeReasonAdapter()
        reasonAdapter.listener = object : DislikeReasonAdapter.OnReasonClickListener {
            override fun onReasonClick(reason: Int) {
                listener?.onReasonSelected(reason)
            }
        }
        findViewById<RecyclerView>(R.id.ad_dislike_recycler_list)!!.adapter = reasonAdapter
        // The adapter copies the reasons at this moment, so later changes to the list do not show.
        reasonAdapter.replaceData(reasons)
    }

    /**
     * A null reasons argument leaves the dialog with no reasons at all.
     */
    fun setData(title: String?, reasons: List<AdDislikeReason>?) {
        this.title = title
        this.reasons.clear()
        // Inside run, this is the argument list, so the label is needed to reach the field.
        reasons?.run { this@DislikeDialog.reasons.addAll(this) }
    }

    interface DislikeDialogListener {
        fun onReasonSelected(reason: Int)
        fun onDislikeBack()
    }
}
