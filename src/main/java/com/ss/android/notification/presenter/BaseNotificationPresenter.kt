/*
 * Loads notification pages and publishes them as list items that always end in one footer item.
 * loadFirst, reload and loadMore go through dispatchLoad and performRequest, which checks the
 * network. doNetWorkRequestAlone then fetches the page through requestPage on the IO context and
 * handles the result on the main dispatcher. handleResult and handleItems merge the page into
 * dataLiveData and update nextCursor and the shown status. Subclasses supply the item conversion,
 * footer creation and detection, request params and status rendering. Once cancelRequests cancels
 * the job, coroutines launched in scope no longer run.
 */
package com.ss.android.notification.presenter

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.i18n.service.loadFirst
import com.ss.android.app.IAppContextProvider
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationListResponse
import com.ss.android.notification.util.FooterStatus
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.notification.util.NotificationErrorHelper
import com.ss.android.notification.util.NotificationFooterLoadType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * T is the adapter item type; footers are built as T by createFooter and recognised by isFooter.
 */
abstract class BaseNotificationPresenter<T>(protected val repository: NotificationParser) :
    LifecycleObserver {

    /**
     * 协程工作
     */
    protected var job = Job()

    /**
     * 协程根作用域: results are handled on the main thread (they set LiveData values), the
     * request itself runs on the IO dispatcher
     */
    protected val scope = CoroutineScope(job + ThreadPools.mainDispatcher())

    /**
     * 上下文
     */
    protected val context: Context = IAppContextProvider::class.java.loadFirst().context

    /**
     * Cleared after the first ON_RESUME, so later resumes never trigger another first load.
     */
    protected var firstLoadPending = true

    /**
     * 下一次请求使用的游标
     */
    protected var nextCursor = 0L

    /**
     * 尾部数据状态LiveData
     */
    val statusLiveData = MutableLiveData<FooterStatus>()

    /**加载更多状态*/
    val footerLoadTypeLiveData = MutableLiveData<NotificationFooterLoadType>()

    /**
     * 数据结果LiveData
     */
    val dataLiveData = MutableLiveData<List<T>>()

    /**
     * 加载首页
     */
    open fun loadFirst() = dispatchLoad(1)

    /**
     * 重新加载第一页
     */
    open fun reload() = dispatchLoad(2)

    /**
     * 加载更多
     */
    open fun loadMore() = dispatchLoad(3)

    /**
     * 取消所有请求
     */
    fun cancelRequests() = job.cancel()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun firstLoad() {
        if (firstLoadPending) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadFirst()
            } else {
                statusLiveData.value = FooterStatus.FOOTER_IDLE
                onNoNetwork()
            }
            // Cleared even when offline, so a resume does not retry; recovery is left to reload or
            // loadMore.
            firstLoadPending = false
        }
    }

    /**
     * 无网络时回调
     */
    abstract fun onNoNetwork()

    /**
     * 是否拦截页面加载
     */
    protected open fun isLoadBlocked(): Boolean = false

    /**
     * Only a list that is present and empty gets the server-error footer; a null list (nothing
     * published yet) only has its status reset to idle.
     */
    fun onLoadFailed() {
        statusLiveData.value = FooterStatus.FOOTER_IDLE
        if (dataLiveData.value?.isEmpty() == true) {//下拉刷新失败时显示在最后的加载出错
            addFooter(NotificationErrorHelper.NotificationTypeIds.serverErrorType())
            showStatus(NotificationDataStatus.SEVER_ERROR)
        }
    }

    /**
     * 根据通知条数状态，展示暂无数据界面或展示网络错误界面
     * @param count 展示的item数目
     */
    private fun updateEmptyStatus(count: Int) = if (count == 0) {
        // The network is checked again at render time, so an empty page reads as NO_NETWORK if the
        // connection dropped meanwhile.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showStatus(NotificationDataStatus.NO_NETWORK)
        } else {
            showStatus(NotificationDataStatus.NO_DATA)
        }
    } else {
        showStatus(NotificationDataStatus.HAS_DATA)
    }

    /**
     * 获取分页接口的数据，出现异常时返回null
     */
    fun requestPage(cursor: Long): NotificationListResponse? = try {
        // The cursor is written into the map returned by buildParams, overriding any "cursor"
        // entry it already held.
        val params = buildParams()
        params["cursor"] = cursor
        repository.parse(params)
    } catch (e: Exception) {
        null
    }

    /**
     * @param loadType 1：首次加载，2：重新加载，3：加载更多
     */
    private fun dispatchLoad(loadType: Int) {
        //判断是否能继续请求
        if (isLoadBlocked()) {
            return
        }
        // 1 and 2 both request cursor 0 (1 via the default argument); 3 continues from nextCursor;
        // any other value does nothing.
        when (loadType) {
            1 -> {
                // postValue is used so dispatchLoad can be called from any thread.
                statusLiveData.postValue(FooterStatus.FOOTER_LOADING)
                performRequest(loadType)
            }
            2 -> {
                statusLiveData.postValue(FooterStatus.FOOTER_LOADING)
                performRequest(loadType, 0)
            }
            3 -> {
                footerLoadTypeLiveData.postValue(NotificationFooterLoadType.STATUS_LOADING)
                performRequest(loadType, nextCursor)
            }
        }
    }

    /**
     * Copies the current list, drops one trailing footer and appends a new one, e.g. [a, b, F]
     * becomes [a, b, F'].
     */
    private fun addFooter(loadType: Int) {
        val footerStatus = ArrayList<T>()
        dataLiveData.value?.let {
            footerStatus.addAll(it)
        }
        if (footerStatus.isNotEmpty() && isFooter(footerStatus.last())) {
            footerStatus.remove(footerStatus.last())
        }
        footerStatus.add(
            createFooter(
                FooterStatus.fromCode(
                    loadType
                )
            )
        )
        dataLiveData.value = footerStatus
    }

    /**
     * 检查网络
     */
    private fun performRequest(loadType: Int, cursor: Long = 0) =
        if (NetworkUtils.isNetworkAvailable(context)) {
            doNetWorkRequestAlone(loadType, cursor)
        } else {
            // Offline: the refresh indicator stops, the subclass is told, and a no-network footer
            // replaces the old one.
            statusLiveData.postValue(FooterStatus.FOOTER_IDLE)
            onNoNetwork()
            addFooter(NotificationErrorHelper.NotificationTypeIds.noNetworkType())
        }

    /**
     * 启动协程请求网络数据并处理响应结果
     */
    protected open fun doNetWorkRequestAlone(loadType: Int, cursor: Long) {
        scope.launch {
            try {
                // 等待协程完成
                val result = async(ThreadPools.ioContext()) {
                    requestPage(cursor)
                }.await()
                if (result != null) {
                    handleResult(result, loadType)
                } else {
                    onLoadFailed()
                }
            } catch (e: Exception) {
                onLoadFailed()
            }
        }
    }

    /**
     * 处理分页接口返回的结果
     */
    fun handleResult(result: NotificationListResponse, loadType: Int) {
        // notifications wins over msgList; if both are null the page is empty and only a footer is
        // produced.
        val messageList = result.notifications ?: result.msgList ?: emptyList()
        val cursor = result.minBehotTime
        //游标不为空时才更新cursor
        if (cursor != null) {
            nextCursor = cursor
        }
        handleItems(
            messageList,
            result.hasMore,
            loadType
        )
    }

    /**
     * 将[NotificationBean]转换为列表数据
     */
    protected abstract fun convertItems(items: List<NotificationBean>): ArrayList<T>

    private fun handleItems(
        items: List<NotificationBean>,
        hasMore: Boolean,
        loadType: Int
    ) {
        val dataList = convertItems(items)
        //添加加载下一页状态
        dataList.add(
            createFooter(
                loadType = if (hasMore) {
                    FooterStatus.FOOTER_LOADING
                } else {
                    FooterStatus.FOOTER_IDLE
                }
            )
        )
        // Appends to the current list, e.g. [a, b, F] plus [c, F'] gives [a, b, c, F'], and the
        // count passed on is 4 - 1 = 3, which gives HAS_DATA.
        if (loadType == 3) {
            footerLoadTypeLiveData.value = NotificationFooterLoadType.STATUS_LOADED
            val allDataList = ArrayList<T>()
            dataLiveData.value?.let {
                allDataList.addAll(it)
            }
            if (allDataList.isNotEmpty() && isFooter(allDataList.last())) {
                allDataList.remove(allDataList.last())
            }

            allDataList.addAll(dataList)

            dataLiveData.value = allDataList
            // size - 1 leaves out the trailing footer when counting shown items.
            updateEmptyStatus(allDataList.size - 1)
        } else {
            //第一页和重新加载
            statusLiveData.value = FooterStatus.FOOTER_IDLE
            // The list published by addFooter is replaced right after by dataList, so observers
            // end up with only the new page and its footer.
            addFooter(loadType)
            dataLiveData.value = dataList
            // An empty page yields [footer], so the count is 0 and the empty or no-network view is
            // shown.
            updateEmptyStatus(dataList.size - 1)
        }
    }

    /**
     * 展示指定状态的界面
     * @param status 需要渲染的View状态
     */
    protected abstract fun showStatus(status: NotificationDataStatus)

    /**
     * 判断是否为底部的加载状态
     * @param t adapter已展示的数据对象
     */
    protected abstract fun isFooter(t: T): Boolean

    /**
     * 构建尾部状态
     * @param loadType 对应状态的枚举值
     */
    protected abstract fun createFooter(loadType: FooterStatus): T

    /**
     * 构建当前页面的请求参数
     * @return 分页接口使用的请求参数
     */
    protected abstract fun buildParams(): HashMap<String, Any>

}
