/*
 * Exposes UploadConfigManager through the service binding for UploadConfigProvider. Every method
 * forwards its arguments unchanged to the shared UploadConfigManager.instance. This class keeps no
 * config of its own, so all callers see the same lazily loaded config and defaults held in that
 * manager's companion object.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(UploadConfigProvider::class)
class UploadConfigServiceImpl: UploadConfigProvider {
    /**
     * The instance is the companion singleton, so creating several of these objects does not
     * create separate configs.
     */
    private val impl = UploadConfigManager.instance

    /**
     * Net-type methods pass netType through, so an unsupported value throws from the manager's
     * getNetConfig.
     */
    override fun getFileRetryCount(context: Context, netType: Int) = impl.getFileRetryCount(context, netType)

    override fun getSliceSize(context: Context, netType: Int) = impl.getSliceSize(context, netType)

    override fun getExternNet(context: Context, netType: Int) =  impl.getExternNet(context, netType)

    override fun getEnableQuic(context: Context, netType: Int) = impl.getEnableQuic(context, netType)

    override fun getSliceRetryCount(context: Context, netType: Int) = impl.getSliceRetryCount(context, netType)

    override fun getFileHost(context: Context) = impl.getFileHost(context)

    override fun getVideoHost(context: Context) = impl.getVideoHost(context)

    override fun getVideoHttpsFlags(context: Context) = impl.getVideoHttpsFlags(context)

    override fun getImageHttpsFlags(context: Context) = impl.getImageHttpsFlags(context)

    override fun isExternDnsEnabled(context: Context) = impl.isExternDnsEnabled(context)

    override fun getMaxTcpFailTime(context: Context, netType: Int) = impl.getMaxTcpFailTime(context, netType)

    override fun getSocketCount(context: Context, netType: Int) = impl.getSocketCount(context, netType)

    override fun getSliceTimeout(context: Context, netType: Int) = impl.getSliceTimeout(context, netType)

    override fun isOpenResume(context: Context, netType: Int) = impl.isOpenResume(context, netType)

    override fun getBufferingUploadTimeout() = impl.getBufferingUploadTimeout()

    override fun getUserKey() = impl.getUserKey()

    override fun getEffectiveUserKey(context: Context) = impl.getEffectiveUserKey(context)
}
