package com.ss.android.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ss.android.framework.statistic.helper.putParam
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.util.FooterStatus
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.ui.ListDiffCallback
import id.co.quavinia.R

/**
 * Base fragment that wires a notification presenter to a swipe-refresh list.
 */
abstract class BaseNotificationFragment<T> : BaseVisibilityFragment() {

    /**
     * 比较相邻数据变化
     */
    protected lateinit var diffCallback: ListDiffCallback<T>

    /**
     * 分页加载处理类
     */
    protected lateinit var mPresenter: BaseNotificationPresenter<T>

    /**
     * The page's presenter, once the view is created.
     */
    val presenter: BaseNotificationPresenter<T>
        get() = mPresenter

    /**
     * The view exists and its presenter is set up.
     */
    val isReady: Boolean
        get() = view != null && ::mPresenter.isInitialized

    private var shownOnce = false

    /**
     * Hands later visibility changes to [onUserVisibleChanged]; the first showing is left to the
     * presenter's first load.
     */
    private val userVisibleEvent = VisibilityEvent { visible ->
        if (visible && !shownOnce) {
            shownOnce = true
        } else {
            onUserVisibleChanged(visible)
        }
    }

    /**
     * 首次初始化构造
     */
    protected abstract fun createPresenter(): BaseNotificationPresenter<T>

    /**
     * 组装recyclerview: the list gets its adapter
     */
    protected abstract fun initRecyclerView()

    /**
     * A view of the page by id (subclasses may cache the lookups).
     */
    open fun findViewCached(viewId: Int): View? = view?.findViewById(viewId)

    /**
     * Drops views cached by [findViewCached] when the view is destroyed; this one caches none.
     */
    open fun clearViewCache() = Unit

    /**
     * The page became visible to the user or stopped being so.
     */
    protected open fun onUserVisibleChanged(isVisibleToUser: Boolean) = Unit

    /**
     * 构造adapter
     */
    protected abstract fun initAdapter()

    /**
     * 创建diffcallback
     */
    protected abstract fun createDiffCallback(): ListDiffCallback<T>

    /**
     * 提取Bundle中的内容 (a page that reads arguments overrides it)
     */
    protected open fun initArguments() = Unit

    /**
     * 组装recyclerview
     */
    protected abstract fun setupList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_base_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before createPresenter so the presenter can use them.
        initArguments()
        // The adapter comes first: a page's presenter may be built around it.
        initAdapter()
        //请求数据回调presenter
        if (::mPresenter.isInitialized) {
            lifecycle.removeObserver(mPresenter)
            mPresenter.cancelRequests()
        }
        mPresenter = createPresenter()
        // The presenter observes the fragment lifecycle, so its first load starts on ON_RESUME.
        lifecycle.addObserver(mPresenter)
        initRecyclerView()
        diffCallback = createDiffCallback()
        // setupList and observeData run after mPresenter and diffCallback are assigned; reading a
        // lateinit property earlier throws.
        setupList()
        observeData()
        reportPosition()
        addVisibilityEvent(userVisibleEvent)
    }

    private fun reportPosition() {
        eventParamHelper.putParam("comment_view_position", "notification")
    }

    private fun observeData() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        mPresenter.statusLiveData.observe(viewLifecycleOwner, object : Observer<FooterStatus> {
            override fun onChanged(loadType: FooterStatus?) {
                requireView().findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout)?.apply {
                    // Only FOOTER_LOADING shows the spinner; null or any other status hides it.
                    if (loadType == FooterStatus.FOOTER_LOADING) {
                        this.isRefreshing = true
                    } else {
                        this.isRefreshing = false
                    }
                }
            }
        })

        mPresenter.dataLiveData.observe(viewLifecycleOwner, object : Observer<List<T>> {
            override fun onChanged(data: List<T>?) {
                data?.run {
                    this@BaseNotificationFragment.showData(this)
                }
            }
        })
    }

    /**
     * 展示数据
     */
    protected abstract fun showData(data: List<T>)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's job cannot be restarted, so no request from this presenter runs after
        // this point.
        mPresenter.cancelRequests()
    }
}
