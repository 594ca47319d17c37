package com.ss.android.buzz.view.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.base.page.AbsDialogFragment

/**
 * The app's popup dialogs: the subclass gives the layout and binds its views in initViews; the
 * dialog's own window is see-through, so the layout draws the card.
 */
abstract class BuzzDialogFragment : AbsDialogFragment() {

    abstract fun getLayoutId(): Int

    /**
     * By default binds the views, then sets their click listeners.
     */
    open fun initViews(view: View) {
        bindView(view)
        setupClickListeners(view)
    }

    /**
     * The other name of the view set-up: by default initViews.
     */
    open fun setupViews(view: View) {
        initViews(view)
    }

    open fun bindView(view: View) {
    }

    open fun setupClickListeners(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
