/*
 * Shows a single-choice dialog of a fixed set of country dialing codes and reports the chosen code
 * through the listener. The incoming country string is parsed as a number to preselect its row.
 * The formatted labels and the bare codes come from the same map in the same order, so a row index
 * maps straight back to its code. The dialog dismisses itself after a pick.
 */
package com.ss.android.application.social.view

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.countrycode.CountryCodeListener
import com.ss.android.buzz.countrycode.CountryCodePicker
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

@ServiceBinding(CountryCodePicker::class)
class CountrySelector : CountryCodePicker {
  override fun show(
      activity: FragmentActivity?,
      country: String,
      callback: CountryCodeListener
  ) {
    val countryCodeMap = mapOf(
        "Malaysia" to 60,
        "Indonesia" to 62,
        "Brazil" to 55)
    val pureCountryList =
        countryCodeMap.values.toList()
    val formatCountryList = countryCodeMap.entries.map {
      "+${it.value}  ${it.key}"
    }
    // country must be numeric or toInt throws; a numeric code not in the map, such as 44, makes
    // indexOf return -1.
    var selectedPosition = pureCountryList.indexOf(country.toInt())

    // With a null activity nothing is shown and the callback is never called.
    activity?.run {
      val kirbyDialogBuilder = KirbyDialog.Builder(this).apply {
        setTapToDismiss(true)
        configureContentArea {
          setTitle(R.string.adt) {
            hasTitleDivider = true
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
              setMargins(
                  DimensionUtils.dpToPx(16, context).toInt(),
                  -DimensionUtils.dpToPx(4, context).toInt(),
                  DimensionUtils.dpToPx(24, context).toInt(),
                  if (hasTitleDivider) {
                    DimensionUtils.dpToPx(20, context).toInt()
                  } else {
                    0
                  }
              )
            }
          }
          // The picked row index is used on pureCountryList, which only lines up because both
          // lists follow the map's insertion order; picking the second row "+62  Indonesia" yields
          // code 62.
          setItems(formatCountryList, selectedPosition) {
            selectedPosition = selectedIndex
            callback.onCountrySelected(
                CountryCode(pureCountryList[selectedPosition]))
            dismissDialog()
          }
        }
      }
      kirbyDialogBuilder.build().show(supportFragmentManager, "SelectCountryDialog")
    }
  }
}
