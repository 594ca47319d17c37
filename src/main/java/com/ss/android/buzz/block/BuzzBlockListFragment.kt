/*
 * Hosts a list of blocked users and handles unblocking through a presenter built on the
 * BlockUserApi service. onViewCreated creates that presenter, registers list binders that share
 * it, and asks it to show loading. The presenter then calls back through showBlockList,
 * onListEmpty and setBlockState, which switch between the list, an empty frame and a progress bar.
 * When the list reports an item removal, onItemRemoved opens a confirmation dialog, and only its
 * positive button passes the user to the presenter's onUserBlocked.
 */
package com.ss.android.buzz.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.block.presenter.BlockListPresenterImpl
import com.ss.android.buzz.block.presenter.BlockPresenterContracts
import com.ss.android.buzz.block.view.BuzzBlockRecyclerView
import com.ss.android.buzz.block.view.BlockUserBinder
import com.ss.android.buzz.block.view.LoadingBinder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R

class BuzzBlockListFragment : AbsFragment(), BuzzBlockRecyclerView.BlockListCallback,
        BlockPresenterContracts.BlockListView {
    /**
     * Set only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBlockListPresenter: BlockPresenterContracts.BlockUserView
    /**
     * Resolved once, when the fragment is constructed, and passed to the presenter.
     */
    private val blockService: BlockUserApi = ServiceFactory.getService(BlockUserApi::class.java)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is not attached when its view is created.
        mBlockListPresenter = BlockListPresenterImpl(
                context!!,
                this,
                statisticHelper,
                blockService
        )
        requireView().requireViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview).run {
            layoutManager = LinearLayoutManager(this@BuzzBlockListFragment.context)
            setCallBack(this@BuzzBlockListFragment)
            // The adapter picks a binder by item class: BlockUser rows go to BlockUserBinder and
            // the loading model goes to LoadingBinder, and both talk to the same presenter.
            blockAdapter.register(BlockActionContract.BlockUser::class.java,
                    BlockUserBinder(activity!!, mBlockListPresenter))
            blockAdapter.register(BlockActionContract.BlockLoadingModel::class.java,
                    LoadingBinder(mBlockListPresenter))
        }
        // Only starts loading; the data arrives later through showBlockList or onListEmpty.
        mBlockListPresenter.showLoading()
        statisticHelper?.putString("unblock_page", "block_list")
    }

    override fun showBlockList(blockList: ArrayList<BlockActionContract>?) {
        // A null list and an empty list both show the empty state.
        if (blockList.isNullOrEmpty()) {
            onListEmpty()
        } else {
            // Hides the progress bar before the items are shown.
            showLoading(false)
            requireView().requireViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview).blockAdapter.setItems(blockList)
            // Rebinds every row, because setItems replaces the whole list.
            requireView().requireViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview).blockAdapter.notifyDataSetChanged()
        }
    }

    override fun setBlockState(isBlocked: Boolean, user: BlockActionContract.BlockUser) {
        // True removes the row and shows one toast; false shows a different toast and leaves the
        // list unchanged.
        if (isBlocked) {
            requireView().requireViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview).removeBlockUser(user)
            ToastUtils.show(R.string.g6, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.show(R.string.g5, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Hides both the list and the progress bar so that only the empty frame stays visible.
     */
    override fun onListEmpty() {
        requireView().requireViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview).visibility = View.GONE
        requireView().requireViewById<FrameLayout>(R.id.block_list_empty).visibility = View.VISIBLE
        requireView().requireViewById<ProgressBar>(R.id.block_list_progress).visibility = View.GONE
    }

    private fun showLoading(show: Boolean) {
        requireView().requireViewById<ProgressBar>(R.id.block_list_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onItemRemoved(item: BlockActionContract.BlockUser) {
        DimenUtils.createDialogBuilder(activity).apply {
            setMessage(this@BuzzBlockListFragment.context?.getString(R.string.gg, item.userName))
            // Stored while the dialog is being built, so it is set even if the user cancels.
            statisticHelper?.put("to_user_id", item.userId)
            setNegativeButton(R.string.a61,
                    null)
            setPositiveButton(R.string.ath) { dialog, _ ->
                activity?.let {
                    // Dismisses only while the activity is alive and the fragment is attached; the
                    // presenter call below still runs when this check fails.
                    if (!it.isFinishing && isAdded) {
                        AppIntentFactory.dismissSafely(dialog)
                    }
                }
                mBlockListPresenter.onUserBlocked(item)
                EventDispatcher.sendEvent(BuzzEvents.RtUnblockConfirmClick(item.userId, "block_list"))
            }
            setCancelable(true)
            show()
        }
        // Sent as soon as the dialog is shown, whatever the user then chooses.
        EventDispatcher.sendEvent(BuzzEvents.RtUnblockClick(statisticHelper))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
