/*
 * Shows the selected music track on the publish page and lets the user choose a new one. The
 * fragment shares a DefaultMusicViewModel scoped to the host activity. Music can reach it from a
 * bundle through onBundle, or from the publish params in onCreate when nothing arrived earlier. It
 * can also come from the music selector, which opens when the row is clicked. Every path ends by
 * setting viewModel.music, and its observer then refreshes the title text and visibility. The row
 * is shown only when music is set on a PHOTO page, and on REEDIT pages it has no click action.
 */
package com.bytedance.i18n.ugc.publish.music.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.UgcBundleListener
import com.bytedance.i18n.ugc.bean.UgcMusicProvider
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsState
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelFactory
import com.bytedance.i18n.ugc.publish.music.viewmodel.DefaultMusicViewModel
import com.bytedance.i18n.ugc.publish.util.getPageType
import com.bytedance.i18n.ugc.publish.util.getPublishPageType
import com.bytedance.i18n.ugc.publish.util.traceParams
import com.ss.android.article.ugc.MusicSelector
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.bundle.getValue
import com.ss.android.article.ugc.bean.bundle.hasKey
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.coroutines.launch

class UgcPublishMusicSectionFragment : AbsUgcFragment(), UgcBundleListener {

  private lateinit var paramsViewModel: PublishParamsProvider
  private lateinit var mediaViewModel: MediaItemsState
  private lateinit var viewModel: DefaultMusicViewModel

  /**
   * Replaces the shared music only when the bundle carries the music key, so a bundle without it
   * keeps the earlier selection; it relies on viewModel having been assigned in onCreate.
   */
  override fun onBundle(bundle: Bundle) {
    if (bundle.hasKey(PublishDataKeys.musicKey)) {
      viewModel.music.value =
        bundle.getValue(PublishDataKeys.musicKey)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val hostActivity = requireActivity()
    paramsViewModel = ServiceFactory.getService(PublishContainerFactory::class.java)
      .createState(hostActivity)
    // The provider is keyed on the host activity, so other fragments of that activity get this
    // same instance, and its music value outlives this fragment being recreated.
    viewModel = ViewModelProvider(hostActivity).get(
      DefaultMusicViewModel::class.java
    )
    mediaViewModel = ServiceFactory.getService(MediaViewModelFactory::class.java)
      .getViewModel(hostActivity)
    // 仅当viewModel中无数据时（未接收到业务bundle），从paramsViewModel中读取
    if (viewModel.music.value == null) {
      // The as? cast gives null when the params are not a UgcMusicProvider, so music stays null
      // and the row stays hidden.
      viewModel.music.value =
        (paramsViewModel.getPublishParams() as? UgcMusicProvider)?.music
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.a4b, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // On REEDIT pages no listener is set, so the row cannot open the music selector there.
    if (getPageType() != PublishPageType.REEDIT) {
      view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
          if (v == null) return
          // Runs as a coroutine on this fragment so that await can suspend until the selector
          // returns a result.
          this@UgcPublishMusicSectionFragment.launch {
            eventParamHelper.put("position", "edit_page")
            eventParamHelper.put("publish_type", getPageType().toPageUgcType().publishType)
            val musicSelector = ServiceFactory.getService(MusicSelector::class.java)
            // Throws when the fragment is no longer attached to an activity at the moment the
            // coroutine runs.
            val activity = this@UgcPublishMusicSectionFragment.activity ?: throw IllegalStateException()
            val selectResult = musicSelector.select(
              activity,
              MusicStoreParam(traceParams.traceId),
              eventParamHelper
            )
              .await()
            // Only a successful RESULT_OK result carrying non-null music replaces the current
            // track; a cancelled pick keeps the previous one.
            if (selectResult.isSuccess && selectResult.resultCode == Activity.RESULT_OK) {
              val musicPayLoad = selectResult.data
              musicPayLoad?.music?.run {
                viewModel.music.value = this
              }
            }
          }
        }
      })
    }
    view.visibility = resolveVisibility(viewModel.music.value)
    // On every change of music this sets the title, clearing it when music becomes null, and
    // recomputes visibility.
    viewModel.music.observe(viewLifecycleOwner, Observer {
      requireView().requireViewById<TextView>(R.id.txt_music_title).run {
        text = it?.musicName
      }
      view.visibility = resolveVisibility(it)
    })
    // When the media list changes, this reapplies the title and visibility for the current music;
    // with no music it does nothing, and the view keeps its last state.
    mediaViewModel.mediaItems.observe(viewLifecycleOwner, Observer<List<EffectMediaItem>> {
      viewModel.music.value?.run {
        requireView().requireViewById<TextView>(R.id.txt_music_title).run {
          text = musicName
        }
        view.visibility = resolveVisibility(this)
      }
    })
  }

  /**
   * For example, music set on a PHOTO page gives VISIBLE, while the same music on any other page
   * type, or null music, gives GONE.
   */
  private fun resolveVisibility(music: BuzzMusic?) = if (music != null && getPublishPageType() == PublishPageType.PHOTO) {
    View.VISIBLE
  } else {
    View.GONE
  }
}
