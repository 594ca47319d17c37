/*
 * A labelled checkbox that, once onActive runs, shares its checked state through a fragment-scoped
 * StateViewModel under every key in keys. Activation seeds checkedLiveData from the box, hands it
 * to retain for each key, and then mirrors later changes into both checkedLiveData and
 * viewModel.extras, so keys must be filled before onActive.
 */
package com.bytedance.i18n.dialog.kirby.view.checkbox

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import id.co.quavinia.R
import kotlinx.android.synthetic.main.u2.view.*

class KirbyCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), KirbyActiveCallback {

    val keys: ArrayList<String> = ArrayList()
    val checkedLiveData = MutableLiveData<Boolean>()

    init {
        RelativeLayout.inflate(context, R.layout.u2, this)
        // Below Lollipop the inflated checkbox gets new wrap-content params, centred vertically;
        // newer versions keep the layout's own params.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            checkbox.layoutParams = params
        }
    }

    // Resolved on first use in onActive from the hosting fragment, so onActive needs the view
    // attached inside a fragment.
    private val viewModel: StateViewModel by lazy { ViewModelProvider(findFragment<Fragment>()).get(StateViewModel::class.java) }

    var isChecked: Boolean
        get() = checkbox.isChecked
        set(value) {
            checkbox.isChecked = value
        }

    var text: String
        get() = content.text.toString()
        set(value) {
            content.text = value
        }

    override fun onActive(callback: () -> Unit) {
        KirbyActiveCallback.DefaultImpls.onActive(this, callback)
        checkedLiveData.value = isChecked
        keys.forEach {
            viewModel.retain(it, checkedLiveData)
        }

        // A tap anywhere on the row toggles isChecked, which fires the checkbox listener below.
        setOnClickListener {
            isChecked = !isChecked
        }

        checkbox.setOnCheckedChangeListener { _, isChecked ->
            checkedLiveData.value = isChecked
            keys.forEach {
                viewModel.extras[it] = isChecked
            }
        }
    }

}
