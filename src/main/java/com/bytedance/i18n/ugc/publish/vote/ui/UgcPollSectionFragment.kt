/*
 * Runs the poll-editing section of a publish screen. On create it seeds an activity-scoped
 * PollViewModel with the vote options and config from the publish params, or with two empty
 * options and a default config. Two LiveData observers then push every change to the adapter, the
 * drag callback and the label. Adapter callbacks and dialog option clicks each build a new list or
 * mutate the config and write it back to that LiveData, which closes the loop. Shared state is
 * selectedPoll, set before an image dialog or picker opens and read when the result arrives, plus
 * the RecyclerView tag ("text"/"image"), which the span lookup reads.
 */
package com.bytedance.i18n.ugc.publish.vote.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.publish.vote.PollAdapter
import com.bytedance.i18n.ugc.publish.vote.alternate.PollEmptyAddHolder
import com.bytedance.i18n.ugc.publish.vote.data.PollViewModel
import com.bytedance.i18n.ugc.publish.vote.defaults.PollSpacerHolder
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.AppInit
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.dialog.Option
import com.ss.android.uilib.dialog.TextOptionsDialogFragment
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.TimeBean
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.math.roundToInt

/**
 * Implements three listener interfaces: poll list actions from PollAdapter, custom time results
 * from PollTimeChooseDialogFragment, and option clicks from both TextOptionsDialogFragment dialogs
 * shown here.
 */
class UgcPollSectionFragment : AbsUgcFragment(),
        PollAdapter.PollActionListener,
        PollTimeChooseDialogFragment.OnTimeSelectedListener,
        TextOptionsDialogFragment.OnOptionClickListener {

    /**
     * Comes from the activity's ViewModelProvider, so its LiveData outlives this fragment's view
     * and can be reused when the fragment is recreated in the same activity.
     */
    private lateinit var voteViewModel: PollViewModel
    private lateinit var paramsViewModel: PublishParamsProvider

    /**
     * Poll whose image is being added, replaced or removed. It is read when the dialog click or
     * the media result arrives, not when the action starts. Matching in updatePollImage is by
     * identity, so if the list now holds a different instance, no item changes.
     */
    private var selectedPoll: PollContentBean? = null

    private val pollAdapter = PollAdapter(this)
    /**
     * Starts with an empty list; the vote observer swaps in a fresh mutable copy on each emission.
     * Reorders are sent only to the adapter through submitPolls, not back into voteLiveData.
     */
    private val dragCallback =
            PollDragCallback(mutableListOf(), pollAdapter) { submitPolls(it) }

    /**
     * One instance is kept so removeItemDecoration in the text style removes exactly what the
     * image style added.
     */
    private val spacingDecoration = PollSpacingDecoration()

    companion object;

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ugc_poll_section_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            voteViewModel = ViewModelProvider(this).get(PollViewModel::class.java)
            val sp = ServiceFactory.getService(PublishContainerFactory::class.java)
            paramsViewModel = sp.createState(this)

            // The ViewModel already holds state, so seeding again would overwrite the user's
            // edits. Because apply is inline, this return leaves onCreate itself.
            if (voteViewModel.voteLiveData.value != null
                    && voteViewModel.configLiveData.value != null) {
                return
            }
            // Falls back when the params are not vote params or carry no content: two empty
            // options and a default PollConfigBean.
            val contents = (paramsViewModel.publishParams as? UgcPublishVoteParams)?.voteContent
                    ?: listOf(PollContentBean.createEmpty(), PollContentBean.createEmpty())
            val config = (paramsViewModel.publishParams as? UgcPublishVoteParams)?.voteConfig
                    ?: PollConfigBean()
            voteViewModel.voteLiveData.value = contents
            voteViewModel.configLiveData.value = config
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two-column grid. The span lookup reads the tag on every call: "image" gives span 1 (two
        // options per row), anything else gives span 2 (full width). That includes a null tag
        // before the first observer run.
        requireView().requireViewById<RecyclerView>(R.id.poll_edit_recyclerview).apply {
            adapter = pollAdapter
            itemAnimator = PollItemAnimator()
            layoutManager =
                    GridLayoutManager(this@UgcPollSectionFragment.context, 2).apply {
                        spanSizeLookup = object :
                                GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                val isImageMode =
                                        requireView().requireViewById<RecyclerView>(R.id.poll_edit_recyclerview).tag == "image"
                                return if (isImageMode) {
                                    1
                                } else {
                                    2
                                }
                            }
                        }
                    }
        }

        requireView().requireViewById<TextView>(R.id.ugc_post_edit_poll_timestamp_spinner)
                .setOnClickListener(
                        PollTimestampClickListener(
                                fragment = this,
                                interval = DebouncedClickListener.DEFAULT_INTERVAL
                        )
                )

        // Each emission hands a mutable copy to the drag callback, so swaps never touch the
        // LiveData's list. It then feeds the adapter and picks a layout. Example: [text, text]
        // gives the text style; once any option has a non-empty filePath, the image grid is used.
        voteViewModel.voteLiveData.observe(viewLifecycleOwner, Observer {
            val toMutableList = (it?.toMutableList() ?: mutableListOf())
            dragCallback.polls = toMutableList
            submitPolls(it)

            val image = it.firstOrNull { !it.filePath.isNullOrEmpty() }
            val recyclerView =
                    requireView().requireViewById<RecyclerView>(R.id.poll_edit_recyclerview)
            if (image == null) {
                applyTextItemStyle(recyclerView)
            } else {
                applyImageItemStyle(recyclerView)
            }
        })
        // Relabels the time span selector from the current config on every change.
        voteViewModel.configLiveData.observe(viewLifecycleOwner, Observer {
            requireView().requireViewById<TextView>(R.id.ugc_post_edit_poll_timestamp_spinner).text =
                    it.getDisplayText(requireContext())
        })
    }

    /**
     * Mutates the config in place and assigns the same object back so observers fire. The !!
     * relies on onCreate having seeded the config.
     */
    override fun onTimeSelected(timeBean: TimeBean) {
        val before = voteViewModel.configLiveData.value!!
        // 204: custom timespan
        before.timeSpan = 204
        before.timeBean = timeBean
        voteViewModel.configLiveData.value = before
    }

    /**
     * The option ids 201–205 come back through onOptionClicked, where 204 opens the custom time
     * chooser and the others are stored directly.
     */
    private fun showTimespanDialog() {
        val dialog = TextOptionsDialogFragment.newInstance(
                0,
                listOf(
                        Option(text = getString(R.string.buzz_poll_timespan_one_day), id = 201),
                        Option(text = getString(R.string.buzz_poll_timespan_one_week), id = 202),
                        Option(text = getString(R.string.buzz_poll_timespan_one_month), id = 203),
                        Option(text = getString(R.string.buzz_poll_timespan_custom), id = 204),
                        Option(text = getString(R.string.buzz_poll_timespan_never), id = 205)
                )
        )
        dialog.show(childFragmentManager, "POLL_IMAGE_DIALOG")
    }

    /**
     * Receives clicks from both dialogs: ids 100/101 from the image dialog and 201–205 from the
     * timespan dialog. Any other id only shows its text as a toast.
     */
    override fun onOptionClicked(option: Option) {
        when (option.id) {
            // remove the poll image
            100 -> {
                // Clears whatever view has focus in the window before the image is removed; a null
                // path in updatePollImage drops the image.
                val recyclerView =
                        activity?.window?.currentFocus
                recyclerView?.clearFocus()
                updatePollImage(selectedPoll, null)
            }
            // replace the poll image
            101 -> {
                selectedPoll?.let {
                    pickImageForPoll(it)
                }
            }
            // fixed timespans
            201,
            202,
            203,
            205 -> {
                // The chosen option id itself becomes timeSpan. The in-place change plus
                // reassignment re-triggers the label observer.
                val before = voteViewModel.configLiveData.value!!
                before.timeSpan = option.id
                voteViewModel.configLiveData.value = before
            }
            // custom timespan
            204 -> {
                // Opens the chooser preloaded with the current timeBean; the result returns via
                // onTimeSelected, which also sets timeSpan to 204.
                val before = voteViewModel.configLiveData.value!!
                PollTimeChooseDialogFragment
                        .newInstance(before.timeBean)
                        .show(childFragmentManager, "time_chooser")
            }
            else -> {
                ToastUtils.show(option.text, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Appends an empty option to a copy of the list, or starts a one-item list if none exists yet.
     * Assigning a new list is what makes observers fire.
     */
    override fun onAddClicked() {
        voteViewModel.voteLiveData.apply {
            val toMutableList = value?.toMutableList()?.apply {
                add(PollContentBean.createEmpty())
            } ?: listOf(PollContentBean.createEmpty())
            value = toMutableList
        }
    }

    /**
     * Removes the first element equal to pollBean by its equals. If nothing was removed, no new
     * value is posted and observers stay quiet.
     */
    override fun onOptionDeleted(pollBean: PollContentBean) {
        voteViewModel.voteLiveData.apply {
            val toMutableList = value?.toMutableList()
            if (toMutableList?.remove(pollBean) == true) {
                value = toMutableList
            }
        }
    }

    /**
     * Assigns the current value back unchanged so both observers run again, which refreshes the
     * adapter and re-evaluates the text/image style.
     */
    override fun onOptionTextChanged(pollBean: PollContentBean) {
        voteViewModel.voteLiveData.apply {
            value = voteViewModel.voteLiveData.value
        }
    }

    /**
     * RecyclerView rejects adapter updates during a layout pass, so the update is posted to run
     * after it. With no view, recyclerView is null, the check is false and the adapter is updated
     * directly.
     */
    private fun submitPolls(polls: List<PollContentBean>) {
        val recyclerView =
                view?.requireViewById<RecyclerView>(R.id.poll_edit_recyclerview)
        if (recyclerView?.isComputingLayout == true) {
            view?.requireViewById<RecyclerView>(R.id.poll_edit_recyclerview)
                    ?.post {
                        pollAdapter.updatePolls(polls)
                    }
        } else {
            pollAdapter.updatePolls(polls)
        }
    }

    /**
     * The tag check makes repeated calls cheap and keeps the span lookup in sync. Margins become
     * 16dp left and 6dp right, and the item spacing is removed. It does nothing once the fragment
     * has no context.
     */
    private fun applyTextItemStyle(recyclerView: RecyclerView) {
        val context = context ?: return
        if (recyclerView.tag == "text") return
        recyclerView.tag = "text"
        (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = DimensionUtils.dpToPx(16, context).roundToInt()
            rightMargin = DimensionUtils.dpToPx(6, context).roundToInt()
            recyclerView.layoutParams = this
        }
        recyclerView.removeItemDecoration(spacingDecoration)
    }

    /**
     * Mirror of the text style: symmetric 16dp margins plus the spacing decoration, added only
     * when switching from another tag, so it is never added twice.
     */
    private fun applyImageItemStyle(recyclerView: RecyclerView) {
        val context = context ?: return
        if (recyclerView.tag == "image") return
        recyclerView.tag = "image"
        (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = DimensionUtils.dpToPx(16, context).roundToInt()
            rightMargin = DimensionUtils.dpToPx(16, context).roundToInt()
            recyclerView.layoutParams = this
        }
        recyclerView.addItemDecoration(spacingDecoration)
    }

    /**
     * isEmpty is not used; focus is cleared both in the list and on the window's focused view.
     */
    override fun onEmptyStateChanged(isEmpty: Boolean) {
        requireView().requireViewById<RecyclerView>(R.id.poll_edit_recyclerview).clearFocus()
        activity?.window?.currentFocus?.clearFocus()
    }

    override fun onItemsRemoved() {
        requireView().requireViewById<RecyclerView>(R.id.poll_edit_recyclerview).clearFocus()
    }

    /**
     * With no image yet it goes straight to the picker; otherwise it offers replace (101) or
     * remove (100), handled in onOptionClicked with selectedPoll.
     */
    override fun onImageClicked(pollBean: PollContentBean) {
        selectedPoll = pollBean
        if (pollBean.filePath.isNullOrEmpty()) {
            selectedPoll?.let {
                pickImageForPoll(it)
            }
        } else {
            val dialog = TextOptionsDialogFragment.newInstance(
                    0,
                    listOf(
                            Option(text = getString(R.string.buzz_poll_image_options_replace), id = 101),
                            Option(
                                    text = getString(R.string.buzz_poll_image_options_remove),
                                    txtColorRes = R.color.poll_option_remove_text,
                                    id = 100
                            )
                    )
            )
            dialog.show(childFragmentManager, "POLL_IMAGE_DIALOG")
        }
    }

    /**
     * Denial does nothing, so selectedPoll stays set until the next image action overwrites it.
     */
    private fun pickImageForPoll(poll: PollContentBean) {
        selectedPoll = poll
        if (AppPermissions.hasPermission(5)) {
            startMediaChoose()
        } else {
            AppPermissions.requestPermissions(requireActivity(),
                    object : PermissionCallback {
                        override fun onGranted() {
                            startMediaChoose()
                        }

                        override fun onDenied(deniedPermissions: List<String>) {
                        }
                    }, 5)
        }
    }

    /**
     * Asks for one image. The chooser is started from a background coroutine; await suspends until
     * the user returns. Only the first picked item is used, and it is applied on the UI thread to
     * whatever selectedPoll holds at that moment.
     */
    private fun startMediaChoose() {
        activity?.let { activity ->
            val options = MediaChooserOptions(
                    listOf(
                            ImagePickUpOption(
                                    maxSelectionCount = 1,
                                    mediaViewFilter = "media_chooser_image_no_gif_view_filter",
                                    vfType = MediaChooserVfType.VF_NONE
                            )
                    )
            )

            GlobalScope
                    .launch(ThreadPools.backgroundDispatcher()) {
                        val chooserFactory = ServiceFactory.getService(
                                MediaChooserFactory::class.java
                        )
                        // apply returns eventParamHelper itself, so enter_page is written into
                        // that shared object, not into a copy.
                        val fromPage = eventParamHelper.apply {
                            put("enter_page", "edit_page_vote")
                        }
                        val result = chooserFactory
                                .startResult(activity, options, fromPage).await()

                        if (result.isSuccess()) {
                            result.data?.list?.firstOrNull()?.let { item ->
                                activity.runOnUiThread {
                                    updatePollImage(selectedPoll, item.filePath)
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Replaces the matching poll (same instance) with a copy carrying the new path; a null path
     * clears the image. Nothing happens when there is no list or no poll.
     */
    private fun updatePollImage(poll: PollContentBean?, path: String?) {
        val list = voteViewModel.voteLiveData.value ?: return
        poll?.run {
            voteViewModel.voteLiveData.value =
                    list.map { if (it === this) it.copy(filePath = path) else it }
        }
    }

    /**
     * Debounced so rapid taps open one dialog; a null view is ignored.
     */
    class PollTimestampClickListener(
            private val fragment: UgcPollSectionFragment,
            interval: Long
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view ?: return
            fragment.showTimespanDialog()
        }
    }

    /**
     * Reorders the local polls copy and reports each step through updateList; it holds the view
     * holder being dragged so its scale can be reset.
     */
    class PollDragCallback(
            list: MutableList<PollContentBean>,
            private val adapter: PollAdapter,
            private val updateList: (MutableList<PollContentBean>) -> Unit
    ) : ItemTouchHelper.Callback() {

        private var currentDragItem: RecyclerView.ViewHolder? = null

        var polls: MutableList<PollContentBean> = list

        /**
         * Spacer and add-button holders cannot move. Every other holder may move in all four
         * directions, which a two-column grid needs. Swipe flags are 0, so onSwiped is never
         * reached with an action.
         */
        override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
        ): Int {
            val flags = when (viewHolder) {
                is PollSpacerHolder -> {
                    makeMovementFlags(0, 0)
                }
                is PollEmptyAddHolder -> {
                    makeMovementFlags(0, 0)
                }
                else -> {
                    makeMovementFlags(
                            ItemTouchHelper.UP or
                                    ItemTouchHelper.DOWN or
                                    ItemTouchHelper.LEFT or
                                    ItemTouchHelper.RIGHT, 0
                    )
                }
            }
            return flags
        }

        /**
         * A long press does not start a drag.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        /**
         * The selected item grows by 3% while active. At idle the callback gets no holder, so the
         * stored one is used to restore scale 1 and is then cleared.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                currentDragItem = viewHolder
                viewHolder?.itemView?.apply {
                    scaleX = 1.03f
                    scaleY = 1.03f
                }
            } else {
                currentDragItem?.itemView?.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
                currentDragItem = null
            }
        }

        /**
         * Moves between different view types are refused. Otherwise adjacent swaps shift the item
         * one step at a time, e.g. [A,B,C] moving 0→2: swap(0,1) gives [B,A,C], then swap(1,2)
         * gives [B,C,A]. Each step is submitted when the adapter is a PollAdapter, and returning
         * true tells ItemTouchHelper the move was applied.
         */
        override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        ): Boolean {
            if (viewHolder.itemViewType != target.itemViewType) return false
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            if (fromPos < toPos) {
                for (i in fromPos until toPos) {
                    Collections.swap(polls, i, i + 1)
                    (recyclerView.adapter as? PollAdapter)?.apply { updateList(polls) }
                }
            } else {
                for (i in fromPos downTo toPos + 1) {
                    Collections.swap(polls, i, i - 1)
                    (recyclerView.adapter as? PollAdapter)?.apply { updateList(polls) }
                }
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    /**
     * Sets alpha to 0 before the default add animation, which fades items in to full opacity
     * instead of showing them at once.
     */
    class PollItemAnimator : DefaultItemAnimator() {
        override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
            holder?.itemView?.alpha = 0f
            return super.animateAdd(holder)
        }
    }

    /**
     * The 4dp spacing is converted once from the application context when the decoration is built.
     * Each side gets half, so neighbours end up 4dp apart; e.g. at density 2 that is 8px, or 4px
     * per side.
     */
    class PollSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing =
                DimensionUtils.dpToPx(4, AppInit.sApplication).roundToInt()

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
            outRect.bottom = spacing / 2
            outRect.top = spacing / 2
        }
    }
}
