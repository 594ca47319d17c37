/*
 * Defines how the publish container gets its PublishParamsProvider. The default factory ignores
 * the owner and returns a plain holder backed by poem params.
 */
package com.bytedance.i18n.ugc.publish.container.params

import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams

/**
 * 容器 Fragment 相关 ViewModel 工厂类
 */
interface PublishContainerFactory {

    fun createState(owner: ViewModelStoreOwner): PublishParamsProvider


    class DefaultPublishContainerFactory : PublishContainerFactory {
        override fun createState(owner: ViewModelStoreOwner): PublishParamsProvider {
            // Returns a new holder on each call, so callers never share it and nothing is kept
            // through the owner.
            return PoemParamsHolder()
        }

        /**
         * 不依赖 ViewModel 的默认参数 Holder
         *
         * 不负责与 Fragment、Activity 等生命周期相关问题
         */
        class PoemParamsHolder : PublishParamsProvider {
            val params: IUgcPublishParams = UgcPublishPoemParams()
            /**
             * isReady returns this flag unchanged. It starts false, so the holder reports not
             * ready until some caller sets it to true.
             */
            var draftSaved: Boolean = false
            override fun getPublishParams(): IUgcPublishParams = params

            override fun isReady(): Boolean = draftSaved

        }
    }
}
