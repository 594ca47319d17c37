/*
 * Provides a text field with a clear button whose state, once onActive runs, is mirrored into a
 * StateViewModel found through the enclosing fragment. Text passing textFilter shows the clear
 * icon, sets visibleFlow and stores the text in viewModel.extras under each key in bindKeys. Other
 * text hides the icon and clears the flag, which is shared per key as LiveData.
 */
package com.bytedance.i18n.dialog.kirby.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.coroutines.flow.MutableStateFlow

internal class KirbyEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr), KirbyActiveCallback {

    private val bindKeys = arrayListOf<String>()

    // Whether the current text passes the filter (clear button shown)
    private val visibleFlow = MutableStateFlow(false)

    /**
     * Resolved lazily because FragmentManager.findFragment works only once the view sits inside a
     * fragment, and it throws otherwise.
     */
    private val viewModel: StateViewModel by lazy {
        ViewModelProvider(FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as ViewModelStoreOwner).get(StateViewModel::class.java)
    }

    private val liveDataAsVisible: LiveData<Boolean>
        get() {
            // Each read builds a new LiveData over the same flow, so every retained key gets its
            // own LiveData following one value.
            return visibleFlow.asLiveData()
    }

    init {
        inflate(context, R.layout.u9, this)
        setDefaultBackground()
        setupClearButton()
    }

    /**
     * The default passes any non-empty text, spaces included: "" fails and " " passes.
     */
    var textFilter: (String) -> Boolean = { !it.isBlank() || it.isNotEmpty() }

    var hint: String = ""
        set(value) {
            findViewCached<EditText>(R.id.tv_edit_text).hint = value
            field = value
        }

    private fun setDefaultBackground() {
        background = DimenUtils.getDrawable(context.resources, R.drawable.ada)
    }


    private fun setupClearButton() {
        // Clearing fires onTextChanged with empty text, which hides the icon and resets the flag
        // through the watcher.
        findViewCached<View>(R.id.view_clear).setOnClickListener {
            findViewCached<EditText>(R.id.tv_edit_text).text.clear()
        }
    }

    /**
     * Each call adds another TextWatcher and retains the keys again.
     */
    override fun onActive(callback: () -> Unit) {
        KirbyActiveCallback.DefaultImpls.onActive(this, callback)
        bindKeys.forEach {
            viewModel.retain(it, liveDataAsVisible)
        }
        findViewCached<EditText>(R.id.tv_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (textFilter(it.toString())) {
                        findViewCached<SSImageView>(R.id.iv_clear).visibility = View.VISIBLE
                        visibleFlow.value = true
                        bindKeys.forEach { key ->
                            viewModel.extras[key] = it.toString()
                        }
                    } else {
                        // Failing text leaves viewModel.extras holding the last passing value.
                        findViewCached<SSImageView>(R.id.iv_clear).visibility = View.GONE
                        visibleFlow.value = false
                    }
                }
            }
        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A failed lookup is stored as null but reads back as null, so missing ids are searched
        // again on every call.
        var v = viewCache!![id] as T?
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v as T
    }
}
