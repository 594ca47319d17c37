/*
 * Builds the privacy settings list. A view model supplies privacy items, and each emission is
 * copied into a fresh list. A safety-settings header and a block-list entry are added, plus an
 * export section for supported regions. The result is set on a multi-type adapter and diffed
 * against the previous list. Toggling a privacy row goes back to the view model, which emits a new
 * list and repeats the cycle. The recycler view must be looked up in onViewCreated before
 * setupRecyclerView runs, because both fields are lateinit.
 */
package com.ss.android.buzz.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.privacy.setting.IPrivacySettings
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.privacy.PrivacyManager
import com.ss.android.buzz.privacy.model.BlockListItem
import com.ss.android.buzz.privacy.model.DividerItem
import com.ss.android.buzz.privacy.model.ExportItem
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.SafetySettingsHeader
import com.ss.android.buzz.privacy.viewmodel.PrivacyListViewModel
import com.ss.android.buzz.privacy.viewmodel.PrivacyViewModelFactory
import com.ss.android.domain.settings.DomainSettings
import com.ss.android.framework.page.ArticleAbsFragment
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.recyclerview.DividerDecoration
import id.co.quavinia.R
import java.util.Locale

class BuzzPrivacySettingFragment : ArticleAbsFragment() {

    lateinit var buzzPrivacySettingsRecyclerView: RecyclerView

    lateinit var mPrivacyListViewModel: PrivacyListViewModel

    lateinit var mPrivacyListDiffUtil: PrivacyItemDiffCallback

    private val privacyManager: PrivacyManager = PrivacyManager

    override fun onResume() {
        super.onResume()
    }

    private fun setupRecyclerView() {
        // Initialize view model
        mPrivacyListViewModel = ViewModelProviders.of(this, PrivacyViewModelFactory(privacyManager))
            .get(PrivacyListViewModel::class.java)

        // A toggle on a privacy row is passed to the view model instead of changing the list here.
        val onItemChangedListener = object : PrivacyItemBinder.OnItemChangeListener {
            override fun onItemChanged(privacyItem: PrivacyItem) {
                mPrivacyListViewModel.toggleItem(privacyItem)
            }
        }

        val adapter = SafeMultiTypeAdapter().apply {
            register(PrivacyItem::class.java, PrivacyItemBinder(onItemChangedListener))
            register(BlockListItem::class.java, PageItemBinder())
            register(SafetySettingsHeader::class.java, SafetySettingsHeaderBinder())
            register(DividerItem::class.java, DividerViewBinder())
            register(ExportItem::class.java, ExportItemBinder())
        }

        buzzPrivacySettingsRecyclerView.adapter = adapter
        buzzPrivacySettingsRecyclerView.layoutManager = LinearLayoutManager(activity)
        context?.let {
            buzzPrivacySettingsRecyclerView
                .addItemDecoration(DividerDecoration(it, 1, colorRes = R.color.g7, dividerWidthDp = 0.5f))
        }

        // Item animations are turned off, so diff updates apply without change animations.
        buzzPrivacySettingsRecyclerView.itemAnimator = null
        mPrivacyListDiffUtil = PrivacyItemDiffCallback()

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // resume for a recreated view.
        mPrivacyListViewModel.getPrivacyItems().observe(viewLifecycleOwner) { items ->
            val data = mutableListOf<Any>()
            items.forEach {
                data.add(it.copy())
            }

            val title = view?.findViewById<SSTextView>(R.id.privacy_title)
            val separator = view?.findViewById<View>(R.id.line)
            // The title and separator are looked up on every emission and hidden only when the
            // view model sends no privacy items; the added rows still appear.
            if (items.isEmpty()) {
                title?.visibility = View.GONE
                separator?.visibility = View.GONE
            } else {
                title?.visibility = View.VISIBLE
                separator?.visibility = View.VISIBLE
            }

            // Order matters: the header search scans the copied privacy items before anything else
            // is appended, and the block-list and export rows then go to the end.
            insertSafetySettingsHeader(data)
            addBlockListItem(data)
            addExportItems(data)

            adapter.items = data

            // The adapter's items are replaced first; then the diff between the callback's
            // previous list and this one is computed and posted to the recycler view's queue.
            val diffResult = mPrivacyListDiffUtil.withNewList(data).calculateDiff()
            buzzPrivacySettingsRecyclerView.post {
                diffResult.dispatchUpdatesTo(adapter)
            }
        }
    }

    private fun addBlockListItem(data: MutableList<Any>) {
        data.add(
            BlockListItem().apply {
                title = getString(R.string.ga)
                schema = "//buzz/block"
            }
        )
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventParamHelper.put("position", "privacy_setting")
    }

    /**
     * Places a divider and a safety-settings header before the first privacy item whose id is 104
     * or 401, or at the end if neither exists. Example: ids [101, 104, 105] give index 1. The
     * header goes to index 1, then the divider goes to index 1, giving [101, divider, header, 104,
     * 105]. At index 0 only the header is added.
     */
    private fun insertSafetySettingsHeader(data: MutableList<Any>) {
        var insertIndex = -1 // -1 means not found

        // Find the insertion point dynamically
        for (i in data.indices) {
            val item = data[i]
            if (item is PrivacyItem) {
                when (item.id) {
                    104 -> {
                        insertIndex = i
                        break
                    }

                    401 -> {
                        insertIndex = i
                        break
                    }
                }
            }
        }

        // If not found, insert at the end
        if (insertIndex == -1) {
            insertIndex = data.size // END
        }

        // Ensure insertIndex is within valid bounds
        if (insertIndex in 0..data.size) {
            if (insertIndex == 0) {
                // No divider needed if it's the first item
                data.add(insertIndex, SafetySettingsHeader(getString(R.string.lr)))
            } else {
                data.add(insertIndex, SafetySettingsHeader(getString(R.string.lr)))
                data.add(insertIndex, DividerItem())
            }
        }
    }

    private fun addExportItems(data: MutableList<Any>) {
        // The device region is lowercased and matched against the export region list from
        // settings; on a match, a divider, a header and an export row are appended.
        val region =
            LocaleUtils.getRegion(requireContext())?.lowercase(Locale.getDefault())
        val supportRegionList =
            ServiceLocator.get(IPrivacySettings::class).supportExportRegionList
        if (supportRegionList.contains(region)) {
            data.add(DividerItem())
            data.add(
                SafetySettingsHeader(
                    getString(R.string.ae7)
                )
            )
            val endPoint = com.bytedance.i18n.service.ServiceFactory
                .getService(DomainSettings::class.java)
                .getHost()
            // The export link is built from the host that DomainSettings returns, with query flags
            // for the hybrid page.
            val link = "https://$endPoint/hybrid/user/data?hide_navigation_bar=1&need_common_params=true"
            data.add(
                ExportItem(
                    getString(R.string.ady),
                    getString(R.string.adz),
                    link
                )
            )
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buzzPrivacySettingsRecyclerView = view.findViewById(R.id.buzz_privacy_settings_recycler_view)!!
        setupRecyclerView()
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.je, container, false)
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
