/*
 * Shows a dialog where the user types a name, then hands that text to a confirm callback and
 * dismisses. Callers must use the setters before the view exists, because setupViews reads those
 * fields only once, in onViewCreated. Each show and each button click is reported through send. A
 * TextWatcher keeps the clear icon in step with the field's content.
 */
package com.ss.android.buzz.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzAddNameDialog : BuzzAbsDialogFragment() {

    /**
     * Receives the field's text when confirm is pressed. When it is unset, confirm only logs and
     * dismisses.
     */
    private var confirmAction: ((String) -> Unit)? = null
    private var initialName: String? = null
    private var hint: String? = null
    // hides the description text when true
    private var hideDescription: Boolean = false

    fun setInitialName(name: String?) {
        initialName = name
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setConfirmAction(action: (String) -> Unit) {
        confirmAction = action
    }

    fun setHideDescription(hide: Boolean) {
        hideDescription = hide
    }


    /**
     * Logs a show event on every resume, so coming back to the dialog is counted again.
     */
    override fun onResume() {
        super.onResume()
        send(BuzzEvents.AddNameShow())
    }

    private fun getEnteredText(): String {
        return view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.text.toString()
    }

    private fun setupViews() {
        // Resizing for the soft keyboard keeps the window fitted above it, and the transparent
        // drawable removes the default window background so only the layout's own views show.
        this.dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (this.hideDescription) {
            view?.findViewById<SSTextView?>(R.id.tv_description)?.isVisible = false
        }
        view?.findViewById<SSTextView?>(R.id.btn_cancel)?.setOnClickListener {
            send(BuzzEvents.AddNameClick("cancel"))
            dismiss()
        }
        // The callback runs before the click is logged and before dismiss.
        view?.findViewById<SSTextView?>(R.id.btn_sure)?.setOnClickListener {
            confirmAction?.invoke(getEnteredText())
            send(BuzzEvents.AddNameClick("confirm"))
            dismiss()
        }
        view?.findViewById<SSImageView?>(R.id.iv_clear)?.setOnClickListener {
            view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.setText("")
        }
        // Registered before the initial text is set below, so a prefilled name already shows the
        // clear icon. INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
        view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (s.isNotEmpty()) {
                    view?.findViewById<SSImageView?>(R.id.iv_clear)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<SSImageView?>(R.id.iv_clear)?.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // A prefilled name puts the cursor at its end, after the fifth character for a five-letter
        // name. With no name, the hint is shown instead.
        if (!TextUtils.isEmpty(initialName)) {
            view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.setText(initialName)
            view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.setSelection(initialName?.length
                    ?: 0)
        } else {
            view?.findViewById<AppCompatEditText?>(R.id.et_enter_name)?.setHint(hint)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.p2, container, false)
    }
}
