/*
 * A full-screen dialog holds a child ChooseFragment in its container and links the action bar to
 * it. The bar's clicks come back through the MediaChooserListener methods, and the child's
 * selection count drives the bar's count and done button. The album list is a RecyclerView that
 * toggles under the bar. onBucketSelected renames the bar's title, closes the list and reloads the
 * child's medias for the picked album.
 */
package com.bytedance.testchooser.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.BucketSelectListener
import com.bytedance.mediachooser.ChooseFragment
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaService
import com.bytedance.mediachooser.holder.adapter.MediaChooserAdapter
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaItem2
import com.bytedance.testchooser.MediaChooserListener
import id.co.quavinia.R
import kotlinx.coroutines.launch

/**
 * The chooser shown by [BuzzMediaChooserActivity] over the whole screen: its action bar (cancel,
 * album title, done with the selected count) over the grid of the device's medias, and the album
 * list that the title opens. The options are the activity's "media_chooser_param" extra, else
 * pictures up to the service's limit. Done gives the chosen medias back as the activity's result.
 */
class MediaChooserDialogFragment : DialogFragment(), MediaChooserListener, BucketSelectListener {

    /**
     * One instance gives both the default selection limit and the album loading in showAlbums.
     */
    private val mediaService = MediaService.createService()
    private lateinit var actionBar: MediaChooserActionBar
    private lateinit var albumList: RecyclerView
    /**
     * Built with this fragment. Its items are filled only when the album list opens.
     */
    private val albumAdapter = MediaChooserAdapter(this)
    /**
     * Whether the album list shows. onAlbumClick flips it, and showAlbums keeps it in step with
     * the list's visibility and the bar's hint.
     */
    private var albumOpen = false

    /**
     * Lazy, so the activity's intent is read only on first use, after the fragment is attached.
     * Without the extra, a single picture option uses the service's limit and VF_NONE.
     */
    private val options: MediaChooserOptions by lazy {
        activity?.intent?.getParcelableExtra<MediaChooserOptions>("media_chooser_param")
            ?: MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = mediaService.getMaxSelectCount(), vfType = MediaChooserVfType.VF_NONE)))
    }

    /**
     * Looked up on each access rather than kept, so a child the fragment manager restored is found
     * too. It is null before the child is added.
     */
    private val chooseFragment: ChooseFragment?
        get() = childFragmentManager.findFragmentById(R.id.media_chooser_container) as? ChooseFragment

    /**
     * A plain Dialog with a full-screen, no-title theme replaces the DialogFragment's default one.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), android.R.style.Theme_Light_NoTitleBar_Fullscreen)

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists, so the dialog fills the screen in both
        // directions.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.media_chooser_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar = view.findViewById(R.id.media_chooser_action_bar)!!
        // The bar starts showing all albums, with no hint, zero selected and done disabled.
        actionBar.setOnClickListener(this)
        actionBar.setAlbumTitle(getString(R.string.media_chooser_all_albums))
        actionBar.setAlbumHint(false)
        actionBar.setSelectedCount(0)
        actionBar.setDoneBtnActive(false)
        albumList = view.findViewById(R.id.media_chooser_album_list)!!
        albumList.layoutManager = LinearLayoutManager(view.context)
        albumList.adapter = albumAdapter
        // Only when no child exists yet. After recreation the child is already restored, and
        // adding another would put a second grid in the container.
        if (chooseFragment == null) {
            // commitNow adds the child at once, so the lookup at the end of this method finds it.
            childFragmentManager.beginTransaction()
                .add(R.id.media_chooser_container, ChooseFragment().apply {
                    arguments = Bundle().apply {
                        // The grid gets the same options under the same key the activity's extra
                        // used.
                        putParcelable("media_chooser_param", options)
                        // The action bar's done button chooses, so the grid's own one stays hidden.
                        putBoolean("from_pager", true)
                    }
                })
                .commitNow()
        }
        // For example, selecting three items shows 3 and enables done, and deselecting back to 0
        // disables done again.
        chooseFragment?.onSelectedCountChanged = { count ->
            actionBar.setSelectedCount(count)
            actionBar.setDoneBtnActive(count > 0)
        }
    }

    override fun onCancel() {
        // Allowing state loss lets cancel dismiss even after state is saved. The host activity
        // then closes too.
        dismissAllowingStateLoss()
        activity?.finish()
    }

    override fun onAlbumClick() {
        showAlbums(!albumOpen)
    }

    override fun onDoneClick() {
        // Nothing happens if the child is not attached.
        chooseFragment?.completeSelected()
    }

    override fun onBucketSelected(album: MediaItem2) {
        // An album without a name falls back to the all-albums title.
        actionBar.setAlbumTitle(album.lastAlbumName ?: getString(R.string.media_chooser_all_albums))
        showAlbums(false)
        chooseFragment?.run {
            // The album id is set before loadMedias so the reload uses the new album.
            albumId = album.lastAlbumId
            loadMedias()
        }
    }

    private fun showAlbums(open: Boolean) {
        albumOpen = open
        actionBar.setAlbumHint(open)
        albumList.visibility = if (open) View.VISIBLE else View.GONE
        // Closing only hides the list. The albums load again on every opening.
        if (!open) return
        // Without a context the load is skipped, but the list still shows as open.
        val context = context ?: return
        // lifecycleScope cancels the load if the fragment's lifecycle ends first.
        lifecycleScope.launch {
            albumAdapter.items = mediaService.loadMediaLists(context, options.pickUpOptionList)
            albumAdapter.notifyDataSetChanged()
        }
    }
}
