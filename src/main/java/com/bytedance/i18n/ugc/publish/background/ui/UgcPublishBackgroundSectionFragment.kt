/*
 * Shows a tappable entry view for choosing a word background, visible only while no media item is
 * attached. onCreate looks up four state holders for the host activity through ServiceFactory.
 * When the publish params are UgcPublishPoemParams carrying a word background, it seeds the
 * background handler with that value. onViewCreated then links the media list to the view's
 * visibility. A tap either shows a toast, when the title edit status is ForceSimpleText, or opens
 * the background categories dialog.
 */
package com.bytedance.i18n.ugc.publish.background.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.background.viewmodel.BackgroundViewModelFactory
import com.bytedance.i18n.ugc.publish.background.viewmodel.WordBackgroundImgHandler
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsState
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelFactory
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class UgcPublishBackgroundSectionFragment : AbsUgcFragment() {
    private lateinit var backgroundViewModel: WordBackgroundImgHandler
    private lateinit var mediaViewModel: MediaItemsState
    private lateinit var titleViewModel: TitleStateSource
    /**
     * All four are assigned in onCreate from the host activity, so they must not be read before
     * onCreate runs, since lateinit access throws before assignment.
     */
    private lateinit var paramsViewModel: PublishParamsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        backgroundViewModel = ServiceFactory.getService(BackgroundViewModelFactory::class.java).getViewModel(activity)
        mediaViewModel = ServiceFactory.getService(MediaViewModelFactory::class.java).getViewModel(activity)
        titleViewModel = ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(activity)
        paramsViewModel = ServiceFactory.getService(PublishContainerFactory::class.java).createState(activity)

        // The safe cast yields null for any other params type, so seeding is skipped then, and
        // also when wordBackground itself is null.
        val params = paramsViewModel.publishParams as? UgcPublishPoemParams
        params?.wordBackground?.let { backgroundViewModel.setWordBackground(it) }
    }

    // Shows the section only while no media item is attached
    class MediaEmptyObserver(val view: View) : Observer<List<EffectMediaItem>> {
        override fun onChanged(t: List<EffectMediaItem>?) {
            // A null list and an empty list both count as no media, so the section shows in either
            // case.
            if (t.isNullOrEmpty()) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to this view instance, so a recreated
        // view gets its own observer rather than updates going to a stale view.
        mediaViewModel.mediaItems.observe(viewLifecycleOwner, MediaEmptyObserver(view))
        view.setOnClickListener {
            // Only the exact ForceSimpleText status blocks the dialog; a null status or any other
            // value falls through to opening it.
            if (titleViewModel.wordEditStatus.value == UgcWordEditStatus.ForceSimpleText) {
                ToastUtils.show(view.context.getString(R.string.alo), Toast.LENGTH_SHORT)
            } else {
                // If the fragment is detached, activity is null and the tap does nothing.
                activity?.supportFragmentManager?.let {
                    // Each allowed tap builds a new dialog instance and shows it under the tag
                    // ugc_word_cat_list.
                    UgcWordWithPicBgCategoriesDialogFragment().show(it, "ugc_word_cat_list")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
