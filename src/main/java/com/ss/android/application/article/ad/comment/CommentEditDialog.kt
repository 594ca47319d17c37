/*
 * A full-width dialog pinned to the bottom of the screen, where the user writes a comment and
 * sends it back through an AdClickListener. onCreate sets up the window and then calls initViews,
 * which fills the views and wires the buttons. A text watcher keeps the publish button state, its
 * color and an over-limit counter in step with the text. Publishing passes the trimmed text to
 * onClick. Closing and cancelling pass the raw text to onClickWithFlag, with false for the close
 * button and true for a cancel.
 */
package com.ss.android.application.article.ad.comment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.application.article.ad.handler.AdClickListener
import com.ss.android.uilib.base.SSEditText
import com.ss.android.uilib.dialog.BaseDialog
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.b6.*

class CommentEditDialog(activity: Activity, private val callback: AdClickListener?, private val commentTooLongTips: String, private val maxLength: Int) : BaseDialog(activity, R.style.a8p) {
    companion object {

    }

    // Kept for the dialog's lifetime so both the publish and close paths can hide the keyboard
    // before dismissing.
    private val inputMethodManager: InputMethodManager
    private var initialText: String? = null

    init {
        setOwnerActivity(activity)
        // The cast throws if the activity returns anything other than an InputMethodManager for
        // this service name.
        val inputMethodManager = activity.getSystemService("input_method")
        this.inputMethodManager = inputMethodManager as InputMethodManager
    }

    // The trim drops every leading and trailing character at or below the space character. So "
    // \n" leaves the button disabled, while " a " enables it.
    private fun updatePublishButton() {
        var enabled = false
        val text = ss_share_text.text.toString()

        if (text.trim { it <= ' ' }.length > 0) {
            enabled = true
        }
        val publishButton = findViewById<TextView>(R.id.publish_btn)
        if (publishButton != null) {
            publishButton.isEnabled = enabled
        }
    }

    private fun initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.b6, null))
        val headerLayout = findViewById<View>(R.id.ss_header_cover)
        title.setText(R.string.sh)
        findViewById<SSEditText>(R.id.ss_share_text)!!.setHint(R.string.acz)
        findViewById<SSEditText>(R.id.ss_share_text)!!.setText(initialText)
        DimenUtils.setViewVisibility(headerLayout, View.GONE)
        // Called by hand because the watcher is only attached further down, so setting the initial
        // text does not trigger it.
        updatePublishButton()
        findViewById<TextView>(R.id.publish_btn)!!.setOnClickListener {
            // Length is measured on the untrimmed text. With maxLength 10 and 12 characters, a
            // non-empty tip shows a toast and the dialog stays open. An empty tip lets the text
            // through.
            if (ss_share_text.text.toString().length > maxLength && !TextUtils.isEmpty(commentTooLongTips)) {
                ToastUtils.show(commentTooLongTips, Toast.LENGTH_SHORT)
            } else {
                inputMethodManager.hideSoftInputFromWindow(ss_share_text.windowToken, 0)
                // The dismiss is delayed 200 ms after the keyboard hide request. The callback on
                // the next line runs at once, before the dialog closes.
                ss_share_text.postDelayed({ dismiss() }, 200.toLong())
                callback?.onClick(ss_share_text.text.toString().trim { it <= ' ' })
            }
        }
        findViewById<SSEditText>(R.id.ss_share_text)!!.addTextChangedListener(CommentTextWatcher())
        // Focus here, together with SOFT_INPUT_STATE_ALWAYS_VISIBLE in onCreate, brings the
        // keyboard up when the dialog shows.
        findViewById<SSEditText>(R.id.ss_share_text)!!.requestFocus()

        val closeButton = findViewById<AppCompatImageView>(R.id.back)!!
        closeButton.setOnClickListener {
            if (isShowing) {
                inputMethodManager.hideSoftInputFromWindow(ss_share_text.windowToken, 0)
                ss_share_text.postDelayed({ dismiss() }, 200.toLong())
                // Sends the untrimmed text with flag false, which separates this path from the
                // cancel listener's true.
                callback?.onClickWithFlag(ss_share_text.text.toString(), false)
            }
        }
        // Fires on the back key or a touch outside, since onCreate makes the dialog cancelable
        // both ways.
        setOnCancelListener {
            dismiss()
            callback?.onClickWithFlag(ss_share_text.text.toString(), true)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before content is set, and initViews sets it further down in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Hardware acceleration for the dialog window
        window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initViews()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    // Declared inner so it can read the dialog's views and maxLength.
    inner class CommentTextWatcher : TextWatcher {

        private fun updateLimitText() {
            // With maxLength 100 and 104 characters, numberLeft is -4 and "-4" is shown. At
            // exactly 100 the counter is hidden.
            val numberLeft = maxLength - (ss_share_text.text?.length ?: 0)
            if (numberLeft < 0) {
                ss_limit_text.visibility = View.VISIBLE
                ss_limit_text.setText(numberLeft.toString())
            } else {
                ss_limit_text.visibility = View.GONE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            updatePublishButton()
            updateLimitText()
            // This checks raw emptiness, unlike the trimmed check in updatePublishButton. Text of
            // only spaces therefore gets the gh color while the button stays disabled.
            if (editable.isEmpty()) {
                findViewById<TextView>(R.id.publish_btn)!!.setTextColor(context.resources.getColor(R.color.g6))
            } else {
                findViewById<TextView>(R.id.publish_btn)!!.setTextColor(context.resources.getColor(R.color.gh))
            }
        }
    }
}
