/*
 * Provides the upload scheduler with its service locator, building every collaborator once when
 * the service is constructed. Most collaborators come from loadFirst lookups, and the scheduler
 * configuration is read from the UGC settings. The inner query repository builds per-channel
 * upload configurations in coroutines on the default dispatcher. Each query runs the same steps:
 * fetch auth, check the network, require an effective user key, then read tuning values for a
 * numeric slot (0, 1 or 2). Any failure becomes a SlowBoatSchedulerException, which the caller
 * receives when it awaits the returned Deferred.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import android.content.Context
import com.bd.i18n.lib.slowboat.service.AnalyticsLogger
import com.bd.i18n.lib.slowboat.service.DispatcherProvider
import com.bd.i18n.lib.slowboat.service.JsonParser
import com.bd.i18n.lib.slowboat.service.ListCallback
import com.bd.i18n.lib.slowboat.service.ResultCallback
import com.bd.i18n.lib.slowboat.api.SlowBoatConfig
import com.bd.i18n.lib.slowboat.service.TtUploaderProvider
import com.bd.i18n.lib.slowboat.service.UploadEnvironment
import com.bd.i18n.lib.slowboat.service.UploadFileClient
import com.bd.i18n.lib.slowboat.service.UploadQueryRepository
import com.bd.i18n.lib.slowboat.service.UploadRepository
import com.bd.i18n.lib.slowboat.service.UploadRequester
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.db.model.ImageUploadConfig
import com.bd.i18n.lib.slowboat.db.model.UploadProgress
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.loadFirst
import com.ss.android.application.app.statistics.RequestOptions
import com.ss.android.appcontext.IAppContextProvider
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.upload.ttuploader.UploadConfigProvider
import com.ss.android.article.ugc.upload.ttuploader.slowboat.auth.UploaderAuthManager
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * Properties initialize in declaration order during construction, so the settings and loadFirst
 * lookups below all run when this service is created. The resulting instances are then shared by
 * every caller of this locator.
 */
@ServiceBinding(value = UploadServiceLocator::class)
class SlowBoatService : UploadServiceLocator {

    override val dispatchers: DispatcherProvider = DispatcherHolder()

    override val analytics: AnalyticsLogger = SlowBoatLogger()

    override val queryRepository: UploadQueryRepository = ChannelDataLoader()

    /**
     * The settings are read once, so later changes to them do not reach this instance. The
     * arguments are positional, so their order must match the SlowBoatConfig constructor.
     */
    override val taskRepository: SlowBoatConfig = UgcDependencies.AppDependencyHost.getInstance().getUgcSettings().run {
        SlowBoatConfig(
            getSlowBoatMaxConcurrency(),
            getSlowBoatMaxRetryCount(),
            isSlowBoatEnabled(),
            getSlowBoatRetryInterval(),
            isSlowBoatAutoResumeEnabled(),
            isSlowBoatWifiOnly(),
            UploadConfigProvider::class.java.loadFirst().bufferingUploadTimeout,
            isSlowBoatLogEnabled()
        )
    }

    override val resultCallback: ResultCallback = ResultCallback::class.java.loadFirst()

    override val environment: UploadEnvironment = SlowBoatEnvironment()

    override val urlListCallback: ListCallback = ListCallback::class.java.loadFirst()

    override val requester: UploadRequester = UploadRequester::class.java.loadFirst()

    override val uploaderProvider: TtUploaderProvider = TtUploaderProvider::class.java.loadFirst()

    override val repository: UploadRepository = UploadRepository::class.java.loadFirst()

    override val jsonParser: JsonParser = JsonParser::class.java.loadFirst()

    override val fileClient: UploadFileClient = UploadFileClient::class.java.loadFirst()

    /**
     * An inner class, so its query methods can reach the outer checkNetwork helper.
     */
    private inner class ChannelDataLoader : UploadQueryRepository {

        // The provider is resolved on the caller's thread at call time, while the context and the
        // rest of the work are resolved inside the coroutine. GlobalScope ties the job to no
        // lifecycle, so nothing cancels it automatically. An exception thrown inside async is
        // stored in the Deferred and rethrown on await.
        override fun queryFileStatus(channel: String): Deferred<ImageUploadConfig> {
            val uploadConfig = UploadConfigProvider::class.java.loadFirst()
            return GlobalScope.async(ThreadPools.defaultDispatcher()) {
                val ctx = UgcDependencies.AppDependencyHost.getInstance().getContext()
                // Auth is fetched before the network check. If prefetchAuth throws while offline,
                // the caller therefore sees code -1024008 with category "auth", not the no-network
                // code. The original exception survives only as its simple class name.
                val auth = try {
                    UploaderAuthManager.prefetchAuth()
                } catch (e: Exception) {
                    throw SlowBoatSchedulerException(
                        -1024008,
                        e.javaClass.simpleName,
                        "auth"
                    )
                }
                checkNetwork(ctx)

                // A null effective user key aborts the query with code -10240010 and category
                // "userkey". Nothing after this line runs in that case.
                val userKey = uploadConfig.getEffectiveUserKey(ctx)
                if (userKey == null) throw SlowBoatSchedulerException(
                    -10240010,
                    "getUserKeyFail",
                    "userkey"
                )
                val imageHost = uploadConfig.getVideoHost(ctx)
                // The second argument selects the slot. This method always reads slot 0,
                // queryUploading slot 1 and queryFailed slot 2, so each channel query can be tuned
                // separately.
                val imageRetryCount = uploadConfig.getFileRetryCount(ctx, 0)
                val imageSliceRetryCount = uploadConfig.getSliceRetryCount(ctx, 0)
                val imageSliceSize = uploadConfig.getSliceSize(ctx, 0)
                val imageTimeout = uploadConfig.getSliceTimeout(ctx, 0)
                val imageUploadConcurrency = uploadConfig.getSocketCount(ctx, 0)
                val imageHttpsFlags = uploadConfig.getImageHttpsFlags(ctx)
                val maxTcpFailTime = uploadConfig.getMaxTcpFailTime(ctx, 0)
                channel == "ugc"
                // getUserKey() is read separately, without the context, and is not null-checked.
                // Both it and the checked userKey are passed into the result.
                val userkey = uploadConfig.getUserKey()

                // The argument before userkey is fixed at 0. The other values go in exactly as
                // read above, in constructor order.
                return@async ImageUploadConfig(
                    imageHost, imageRetryCount, imageSliceRetryCount,
                    imageSliceSize, imageTimeout, imageUploadConcurrency,
                    imageHttpsFlags, userKey, maxTcpFailTime, auth,
                    0, userkey
                )
            }
        }

        // The steps match queryFileStatus, but the result is an UploadProgress that carries extra
        // network options (DNS resolver, resume, extern net, QUIC). All of these are read from
        // slot 1.
        override fun queryUploading(channel: String): Deferred<UploadProgress> {
            val uploaderConfig = UploadConfigProvider::class.java.loadFirst()
            return GlobalScope.async(ThreadPools.defaultDispatcher()) {
                val ctx = UgcDependencies.AppDependencyHost.getInstance().getContext()
                val auth = try {
                    UploaderAuthManager.prefetchAuth()
                } catch (e: Exception) {
                    throw SlowBoatSchedulerException(
                        -1024008,
                        e.javaClass.simpleName,
                        "auth"
                    )
                }
                checkNetwork(ctx)

                val userKey = uploaderConfig.getEffectiveUserKey(ctx)
                if (userKey == null) throw SlowBoatSchedulerException(
                    -10240010,
                    "getUserKeyFail",
                    "userkey"
                )
                val vidHost = uploaderConfig.getFileHost(ctx)
                val vidWsHost = uploaderConfig.getVideoHost(ctx)
                val vidRetryCount = uploaderConfig.getFileRetryCount(ctx, 1)
                val vidSliceRetryCount = uploaderConfig.getSliceRetryCount(ctx, 1)
                val vidSliceSize = uploaderConfig.getSliceSize(ctx, 1)
                val vidUploadConcurrency = uploaderConfig.getSocketCount(ctx, 1)
                val vidTimeout = uploaderConfig.getSliceTimeout(ctx, 1)
                val vidHttpsFlags = uploaderConfig.getVideoHttpsFlags(ctx)
                val maxTcpFailTime = uploaderConfig.getMaxTcpFailTime(ctx, 1)
                val useDnsResolver = uploaderConfig.isExternDnsEnabled(ctx)
                val resume = uploaderConfig.isOpenResume(ctx, 1)
                val externNet = uploaderConfig.getExternNet(ctx, 1)
                val userkey = uploaderConfig.getUserKey()
                val enableQuic = uploaderConfig.getEnableQuic(ctx, 1)
                // The progress value is fixed at 0f, so every query hands back a configuration
                // that starts from zero.
                return@async UploadProgress(
                    vidHost, vidWsHost, vidRetryCount, vidSliceRetryCount,
                    vidSliceSize, vidUploadConcurrency, vidTimeout,
                    vidHttpsFlags, 0f, userKey, maxTcpFailTime, auth,
                    useDnsResolver, resume, externNet, userkey, enableQuic
                )
            }
        }

        // The steps and result shape are the same as queryUploading. Only the slot differs: every
        // slot-based getter here uses 2. A change to one of these two methods usually needs the
        // same change in the other.
        override fun queryFailed(channel: String): Deferred<UploadProgress> {
            val uploaderConfig = UploadConfigProvider::class.java.loadFirst()
            return GlobalScope.async(ThreadPools.defaultDispatcher()) {
                val ctx = UgcDependencies.AppDependencyHost.getInstance().getContext()
                val auth = try {
                    UploaderAuthManager.prefetchAuth()
                } catch (e: Exception) {
                    throw SlowBoatSchedulerException(
                        -1024008,
                        e.javaClass.simpleName,
                        "auth"
                    )
                }
                checkNetwork(ctx)

                val userKey = uploaderConfig.getEffectiveUserKey(ctx)
                if (userKey == null) throw SlowBoatSchedulerException(
                    -10240010,
                    "getUserKeyFail",
                    "userkey"
                )
                val vidHost = uploaderConfig.getFileHost(ctx)
                val vidWsHost = uploaderConfig.getVideoHost(ctx)
                val vidRetryCount = uploaderConfig.getFileRetryCount(ctx, 2)
                val vidSliceRetryCount = uploaderConfig.getSliceRetryCount(ctx, 2)
                val vidSliceSize = uploaderConfig.getSliceSize(ctx, 2)
                val vidUploadConcurrency = uploaderConfig.getSocketCount(ctx, 2)
                val vidTimeout = uploaderConfig.getSliceTimeout(ctx, 2)
                val vidHttpsFlags = uploaderConfig.getVideoHttpsFlags(ctx)
                val maxTcpFailTime = uploaderConfig.getMaxTcpFailTime(ctx, 2)
                val useDnsResolver = uploaderConfig.isExternDnsEnabled(ctx)
                val resume = uploaderConfig.isOpenResume(ctx, 2)
                val externNet = uploaderConfig.getExternNet(ctx, 2)
                val userkey = uploaderConfig.getUserKey()
                val enableQuic = uploaderConfig.getEnableQuic(ctx, 2)
                return@async UploadProgress(
                    vidHost, vidWsHost, vidRetryCount, vidSliceRetryCount,
                    vidSliceSize, vidUploadConcurrency, vidTimeout,
                    vidHttpsFlags, 0f, userKey, maxTcpFailTime, auth,
                    useDnsResolver, resume, externNet, userkey, enableQuic
                )
            }
        }
    }

    /**
     * Each dispatcher is fetched and cast once at construction. If ThreadPools returned a
     * non-CoroutineDispatcher, the cast would throw and construction would fail.
     */
    internal class DispatcherHolder : DispatcherProvider {

        override val mainDispatcher: CoroutineDispatcher =
            ThreadPools.defaultDispatcher() as CoroutineDispatcher

        override val ioDispatcher: CoroutineDispatcher =
            ThreadPools.ioDispatcher() as CoroutineDispatcher

        /**
         * This is not part of DispatcherProvider, so it can be reached only through a
         * DispatcherHolder reference, not through the locator's dispatchers property.
         */
        val networkDispatcher: CoroutineDispatcher =
            ThreadPools.networkDispatcher() as CoroutineDispatcher
    }

    class SlowBoatLogger : AnalyticsLogger {

        override fun logMetric(tag: String, message: String) {
        }

        override fun logEvent(tag: String, message: String) {
        }

        /**
         * JSON events go to the app's monitor service under the given log type, with the object
         * passed through unchanged.
         */
        override fun logJsonEvent(logType: String, message: JSONObject) {
            UgcDependencies.AppDependencyHost.getInstance().getMonitorService().monitorLog(logType, message)
        }

        /**
         * Errors are forwarded to ErrorReporter.
         */
        override fun logError(e: Throwable) {
            ErrorReporter.report(e)
        }

        /**
         * A fresh JSONObject is filled by the optional block and then sent as a statistic event
         * named by tag. If block is null, the event is still sent with an empty object.
         */
        override fun logEventWith(tag: String, block: ((JSONObject) -> Unit)?) {
            TaggedStatisticEvent(tag).putJsonObjects(
                JSONObject().also { json -> block?.invoke(json) }
            ).send()
        }

        /**
         * The event name is the constructor argument, so each logEventWith call produces an event
         * named after its tag.
         */
        class TaggedStatisticEvent(override val eventName: String) : JsonAsyncEvent()
    }

    class SlowBoatEnvironment : UploadEnvironment {

        /**
         * The context is resolved once when the environment is constructed and is kept for the
         * life of this object.
         */
        override val context: Context =
            IAppContextProvider::class.java.loadFirst().context

        /**
         * The debug flag is also captured at construction, so later changes to GlobalState.DEBUG
         * are not seen here.
         */
        override val isDebug: Boolean = GlobalState.DEBUG

        /**
         * This is evaluated on every call. It reaches the context through the global locator
         * instance rather than this object's own field, so the locator must already be available
         * when the scheduler asks.
         */
        override fun isOfflineMode() =
            !NetworkUtils.isNetworkAvailable(UploadServiceLocator.getInstance().environment.context)

        /**
         * The result comes straight from RequestOptions' isSecure flag, looked up again on each
         * call.
         */
        override fun isWifiOnly() =
            RequestOptions::class.java.loadFirst().isSecure

    }

    /**
     * This runs inside each query after auth succeeds. With no network, it throws code -10240011
     * with category "client", which the caller receives on await.
     */
    private fun checkNetwork(context: Context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw SlowBoatSchedulerException(
                -10240011,
                "No network",
                "client"
            )
        }
    }
}
