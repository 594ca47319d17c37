/*
 * Shows a two-option upload quality picker and keeps the stored choice and the two radio buttons
 * in step. On view creation it reads the persisted value. Each option's click area and each radio
 * button route to one update method, which writes the preference and then checks one button and
 * unchecks the other.
 */
package com.bytedance.i18n.ugc.publish.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ss.android.article.ugc.depend.UgcDependencies
import id.co.quavinia.R

class UgcUploadPhotoQualityFragment : Fragment() {

    companion object {
        // 标准质量和高质量
        private const val STANDARD_QUALITY = 0
        private const val HIGH_QUALITY = 1
    }

    /**
     * 保存所选的上传质量并同步单选框状态
     */
    private fun updateQualitySelection(quality: Int) {
        // Any value other than 0 is treated as high quality, so an unexpected stored value is
        // shown as high and saved back as 1.
        if (quality == STANDARD_QUALITY) {
            UgcDependencies.appDependency
                .commonDependency.mediaUploadDependency.setHasSelectedHdQuality(STANDARD_QUALITY)

            requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_standard)!!.isChecked =
                true
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_high)!!.isChecked =
                false
        } else {
            UgcDependencies.appDependency
                .commonDependency.mediaUploadDependency.setHasSelectedHdQuality(HIGH_QUALITY)
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_standard)!!.isChecked =
                false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_high)!!.isChecked =
                true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val quality = UgcDependencies.appDependency.commonDependency.mediaUploadDependency.getHasSelectedHdQuality()
        // This runs before any listener is attached, so restoring the initial state does not
        // trigger the checked-change callbacks.
        updateQualitySelection(quality)

        // 标准
        requireView().findViewById<ConstraintLayout>(R.id.stub_standard_click_rect)!!.setOnClickListener {
            updateQualitySelection(STANDARD_QUALITY)
        }

        // 高质量
        requireView().findViewById<ConstraintLayout>(R.id.stub_high_click_rect)!!.setOnClickListener {
            updateQualitySelection(HIGH_QUALITY)
        }

        // 标准
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_standard)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateQualitySelection(STANDARD_QUALITY)
            }
        }

        // 高清
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_checkbox_high)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateQualitySelection(HIGH_QUALITY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout that holds both click areas and both radio buttons looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.s4, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
