/*
 * Shows the UI languages offered in the device's region and switches the app locale when one is
 * tapped. When the view is created, the title bar is set up, the item binder is registered with
 * switchLanguage as its click callback, and the list is built once from UiLanguageManager's
 * available languages, filtered by the region table. The fragment keeps its own items list and
 * hands that same list to the adapter, so selection changes made in switchLanguage show up after
 * the redraw.
 */
package com.ss.android.uilanguagesetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.i18n.session.Region
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilanguagesetting.adapter.LanguageItem
import com.ss.android.uilanguagesetting.adapter.LanguageItemBinder
import android.ss.com.uilanguage.UiLanguageManager
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter
import java.util.Locale

class LanguageSettingsFragment : BuzzAbsFragment() {
    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<LanguageItem>()

    /**
     * A region missing from this table gets an empty list, which filters out every language and
     * leaves the screen empty.
     */
    private val languagesByRegion = mapOf(
        Region.Group1 to listOf("en", "ms", "in"),
        Region.Group2 to listOf("en", "pt")
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        // The binder is registered before setItems so the adapter can bind every LanguageItem it
        // is given.
        adapter.register(LanguageItem::class.java, LanguageItemBinder(::switchLanguage))
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = adapter
        // Clearing first keeps the list from doubling when the view is recreated while the
        // fragment instance survives.
        items.clear()
        items.addAll(buildLanguageItems())
        adapter.setItems(items)
    }

    private fun setupTitleBar() {
        requireView().findViewById<TitleBarView>(R.id.titlebar)!!.setTitleText("Language Settings")
        requireView().findViewById<TitleBarView>(R.id.titlebar)!!.setOnBackClickListener {
            activity?.finish()
        }
    }

    private fun buildLanguageItems(): List<LanguageItem> {
        val region = FeatureGate.getRegion(requireContext())
        val regionLangs = languagesByRegion[region] ?: emptyList()
        val alllang = UiLanguageManager.getAvailableLanguages()
        val currentLangCode = UiLanguageManager.getCurrentLocale().language

        // Entries keep the order of getAvailableLanguages, not the order of the region table.
        return alllang
            .filter { regionLangs.contains(it.locale.language) }
            .map {
                LanguageItem(it, it.locale.language == currentLangCode)
            }
            .also { list ->
                // Fall back to English when the current language is not offered in this region.
                val anySelected =
                    alllang.any { it.locale.language == currentLangCode && regionLangs.contains(it.locale.language) }
                // Example: in Group2 with current language ms, nothing matched, so the en entry is
                // marked; if en is also absent, no entry is selected.
                if (!anySelected) {
                    list.firstOrNull { it.option.locale.language == "en" }?.selected = true
                }
            }
    }

    fun switchLanguage(language: Locale) {
        // Only language codes are compared, so every entry sharing the tapped code becomes
        // selected, whatever its country part.
        items.forEach { item -> item.selected = item.option.locale.language == language.language }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        UiLanguageManager.setCurrentLocale(language)
    }

    override fun fillEventParams(helper: EventParamHelper) { }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
