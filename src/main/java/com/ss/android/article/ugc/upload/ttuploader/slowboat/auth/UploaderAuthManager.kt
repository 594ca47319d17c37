/*
 * Supplies an upload auth token, cached in memory and in a per-region SharedPreferences file, and
 * refreshes it from the get_auth endpoint. getAuthToken runs under a mutex and loads the cache
 * from memory or preferences. It then rates the cache with checkAuthState to return it, return it
 * while refreshing in the background, or wait for a fetch. fetchAuthAsync shares one request at a
 * time and writes results to both caches. A region change clears both caches.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.auth

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.session.ChangeListener
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.i18n.session.Idc
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.utils.CustomErrorException
import com.ss.android.utils.jsonObject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object UploaderAuthManager {

    private const val PREFS_NAME = "uploader_auth"
    private const val KEY_AUTH = "auth"
    private const val KEY_EXPIRE_TIME = "expire"
    private const val KEY_UPDATE_TIME = "update"

    /**
     * Opened lazily by readCachedAuth or persistAuth, and reset on a region change so the file
     * name is rebuilt.
     */
    private var prefs: SharedPreferences? = null
    private var cachedAuth: UploaderAuthBean? = null
    /**
     * Keeps idcListener from being added to FeatureGate more than once.
     */
    private var receiverRegistered = false
    /**
     * The last fetch is reused only while still active, so a finished one leads to a new request.
     */
    private var authDeferred: Deferred<UploaderAuthBean>? = null
    private val authMutex = Mutex()

    private class IdcChangeListener : ChangeListener {
        override fun onChanged(previousIdc: Idc, newIdc: Idc) {
            cachedAuth = null
            prefs = null
        }
    }

    private val idcListener = IdcChangeListener()

    /**
     * 返回 true 说明缓存里的数据不能用于此次上传
     * 缓存里的数据可以用于此次上传 && 数据可以继续使用足够长的时间 ——> 返回 false
     * 其他情况返回 true
     */
    private fun needsRefresh(): Boolean {
        // With no in-memory cache this returns true without looking at preferences.
        val cache = cachedAuth ?: return true
        return checkAuthState(cache) != 2
    }

    private fun registerIdcListener() {
        if (receiverRegistered) return
        FeatureGate.registerListener(idcListener)
        receiverRegistered = true
    }

    private fun currentServerTime(): Long {
        // Adds the server offset to local milliseconds and divides by 1000, giving seconds
        // comparable with expire_time.
        return (AppDependencyHost.getInstance().getServerTimeOffset() + System.currentTimeMillis()) / 1000
    }

    private fun buildPrefsName(): String {
        val usingSGDomain = FeatureGate.LocaleUtils.getIdc(AppDependencyHost.getInstance().getContext()) == Idc.Sg
        return "$PREFS_NAME${if (usingSGDomain) "_sg" else "_va"}"
    }

    private fun fetchAuthAsync(): Deferred<UploaderAuthBean> {
        val deferred = authDeferred
        if (deferred != null && deferred.isActive) return deferred

        return GlobalScope.async(AppDependencyHost.getInstance().getDispatchers().getNetworkDispatcher()) {
            val responseText = AppDependencyHost.getInstance().getNetwork().getHttpClient()
                .get("${AppDependencyHost.getInstance().apiConfig.scheme}://${AppDependencyHost.getInstance().getNetwork().getHost()}/api/${AppDependencyHost.getInstance().getNetwork().getApiVersion()}/article/pgc/get_auth")
            val response = responseText.jsonObject
            // Any message other than success throws with the raw response, which fails every
            // caller awaiting this fetch.
            val data = if ("success" != response.getString("message")) {
                throw CustomErrorException("get_auth_fail", responseText)
            } else {
                response.getJSONObject("data")
            }
            val expireTime = data.getLong("expire_time")
            val auth = data.getString("auth")
            val serverTime = currentServerTime()
            // A token already past its expiry is never cached, and the error carries server time,
            // expiry and response.
            if (serverTime >= expireTime) {
                // 已经过期，返回 log
                throw CustomErrorException(
                    "get_auth_fail", "expired;$serverTime;$expireTime;$responseText"
                )
            }
            // The fetch time is stored as updateTime, which later sets the halfway refresh point.
            persistAuth(auth, expireTime, serverTime)
            UploaderAuthBean(auth, expireTime, serverTime).also {
                cachedAuth = it
            }
        }.also { authDeferred = it }
    }

    fun prefetchAuth() {
        // Skipped when the in-memory token is fresh, and failures in the background call are
        // ignored.
        if (!needsRefresh()) return
        GlobalScope.async(AppDependencyHost.getInstance().getDispatchers().getIoDispatcher()) {
            try {
                getAuthToken()
            } catch (e: Exception) {
                // errors are ignored here
            }
        }.start()
    }

    suspend fun readCachedAuth(): UploaderAuthBean {
        return kotlinx.coroutines.withContext(AppDependencyHost.getInstance().getDispatchers().getIoDispatcher()) {
            // Missing keys fall back to null and zero, which checkAuthState rates as invalid.
            val current = prefs ?: AppDependencyHost.getInstance().getContext()
                .getSharedPreferences(buildPrefsName(), Context.MODE_PRIVATE).also { prefs = it }

            current.let {
                UploaderAuthBean(
                    auth = it.getString(KEY_AUTH, null),
                    expireTime = it.getLong(KEY_EXPIRE_TIME, 0),
                    updateTime = it.getLong(KEY_UPDATE_TIME, 0)
                )
            }
        }
    }

    /**
     * 0 -> invalid
     * 1 -> validSoon
     * 2 -> fresh
     */
    private fun checkAuthState(data: UploaderAuthBean): Int {
        val current = currentServerTime()
        val auth = data.auth
        val expireTime = data.expireTime
        val updateTime = data.updateTime
        val validEnough = !auth.isNullOrEmpty()
                && expireTime > 0
                && updateTime > 0
                && current + 30 <= expireTime // 30s 保护时间
        // For example, with updateTime 1000 and expireTime 1600, the 30s margin fails at 1580 and
        // this returns 0.
        if (!validEnough) return 0
        // Past half the lifetime, the token counts as due for replacement. At 1200, 400 left
        // exceeds 300, so the result is 2. At 1350, 250 left gives 1.
        val needReplace = expireTime - current <= (expireTime - updateTime) / 2
        return if (needReplace) 1 else 2
    }

    suspend fun getAuthToken(): String {
        return authMutex.withLock {
        // 注册 app idc 变更监听
        registerIdcListener()

        // 看看内存里是否有缓存
        var cachedValue = cachedAuth ?: readCachedAuth().also { cachedAuth = it }

        when (checkAuthState(cachedValue)) {
            2 -> {
                return cachedValue.auth!!
            }
            1 -> {
                // 触发一次更新，但是不等待
                fetchAuthAsync().start()
                return cachedValue.auth!!
            }
            else -> {
                // This waits while holding the mutex. Concurrent callers queue behind it and then
                // find the new cachedAuth.
                cachedValue = fetchAuthAsync().await()
                return cachedValue.auth!!
            }
        }
        }
    }

    private fun persistAuth(auth: String, expireTime: Long, updateTime: Long) {
        val current = prefs ?: AppDependencyHost.getInstance().getContext()
            .getSharedPreferences(buildPrefsName(), Context.MODE_PRIVATE).also { prefs = it }
        // apply writes to disk asynchronously. The in-memory cachedAuth is set by the caller after
        // this.
        current.edit()
            .putString(KEY_AUTH, auth)
            .putLong(KEY_EXPIRE_TIME, expireTime)
            .putLong(KEY_UPDATE_TIME, updateTime)
            .apply()
    }
}
