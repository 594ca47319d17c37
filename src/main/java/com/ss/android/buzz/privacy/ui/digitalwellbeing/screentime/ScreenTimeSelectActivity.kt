/*
 * Lets the user pick a daily screen-time limit from a fixed list and returns the choice to the
 * caller. The starting value comes from the "origin_time_limit" extra and is put into
 * SelectViewModel.selectedTime. Each change rebuilds the adapter's items with the matching row
 * marked. Tapping a row updates selectedTime, and leaving with back returns it as "selected_time".
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.recyclerview.DividerDecoration
import id.co.quavinia.R

class ScreenTimeSelectActivity : BuzzAbsSlideCloseActivity() {
    private var stViewModel: SelectViewModel? = null
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Debug builds add 0 and 1 minute options ahead of the usual 40 to 120.
     */
    private val timeOptions = if (GlobalState.isDebug) arrayOf(0, 1, 40, 60, 90, 120) else arrayOf(40, 60, 90, 120)

    override fun onBackPressed() {
        // Back always sets RESULT_OK with the current selection, even when the original value was
        // left unchanged.
        val result = Intent().putExtra("selected_time", stViewModel?.selectedTime?.value)
        setResult(RESULT_OK, result)
        super.onBackPressed()
    }

    private fun initView() {
        findViewById<IconFontImageView>(R.id.iv_back)?.setOnDebounceClickListener { onBackPressed() }
        adapter.register(ScreenTimeValue::class.java, ScreenTimeAdapter({
            // Skips a tap on the row that is already selected, which would otherwise rebuild the
            // whole list for no change.
            if (stViewModel?.selectedTime?.value != it) {
                stViewModel?.selectedTime?.value = it
            }
        }))
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(DividerDecoration(this, 1, colorRes = R.color.g7, dividerWidthDp = 0.5F))
    }

    private fun observeViewModel() {
        stViewModel = ViewModelProvider(this).get(SelectViewModel::class.java)
        stViewModel?.selectedTime?.observe(this, Observer {
            val items = mutableListOf<ScreenTimeValue>()
            timeOptions.forEach { time ->
                items.add(ScreenTimeValue(time, it != null && time == it))
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
        })
        // Set after the observer is registered. Falls back to 60 when the extra or the intent is
        // missing.
        stViewModel?.selectedTime?.value = intent?.getIntExtra("origin_time_limit", 60)?: 60
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a12)
        initView()
        observeViewModel()
    }

    // Runs the base class's onStop().
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        ScreenTimeSelectActivityHelper.dispatchPreDraw(this)
    }

    class SelectViewModel: ViewModel() {
        val selectedTime = MutableLiveData<Int>()
    }
}
