/*
 * Builds the network layer's shared objects (bootstrap config, net client, dependency client,
 * article and frame API clients) on first request and caches each in ServiceLocator, so later
 * calls reuse the same instance. init must run before startup or any getter that builds something,
 * because the lateinit context and provider are read at construction time and throw if unset. The
 * dependency client draws its host API and settings from the DelegatingProvider, which caches them
 * too. Article and frame clients may be wrapped in a dynamic proxy before caching.
 */
package com.bytedance.ttnet_wrapper

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.ttnet_wrapper.apiclient.NetClient
import com.bytedance.ttnet_wrapper.apiclient.TTNetClient
import com.bytedance.ttnet_wrapper.apiclient.TTNetClientImpl
import com.bytedance.ttnet_wrapper.apiclient.article.ArticleApiClientImpl
import com.bytedance.ttnet_wrapper.apiclient.article.TTNetArticleApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClientImpl
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetFrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.impl.NetClientImpl
import com.bytedance.ttnet_wrapper.provider.DelegatingProvider
import com.bytedance.ttnet_wrapper.provider.NetConfigProvider
import com.bytedance.ttnet_wrapper.util.ServiceLocator
import java.lang.reflect.Proxy

object TTNetFacade {

    /**
     * Calling this also builds and caches the bootstrap if it does not exist yet.
     */
    fun checkEnabled() = getConfig().isEnabled()

    fun startup() {
        getConfig().start(appContext = sAppContext)
    }

    /**
     * Returns the cached bootstrap, or registers a new one; register returns the instance it
     * stored, so both branches yield the same object later calls see.
     */
    fun getConfig(): NetBootstrap {
        return ServiceLocator.get(NetBootstrap::class.java)
            ?: ServiceLocator.register(NetBootstrap::class.java, NetBootstrapImpl(sAppScopeDependProvider))
    }

    fun getNetClient(): NetClient {
        return ServiceLocator.get(NetClient::class.java)
            ?: ServiceLocator.register(NetClient::class.java, NetClientImpl(sAppContext, getConfig()))
    }

    /**
     * Host API and settings come through the DelegatingProvider, so they are the same cached
     * instances other callers get.
     */
    fun getDependencyClient(): TTNetClient {
        return ServiceLocator.get(TTNetClient::class.java)
            ?: ServiceLocator.register(
                TTNetClient::class.java,
                TTNetClientImpl(sAppScopeDependProvider.getHostApi(), sAppScopeDependProvider.getSettings())
            )
    }

    fun getArticleClient(): TTNetArticleApiClient {
        // The run block's last expression, the register call, is the value returned on a cache
        // miss.
        return ServiceLocator.get(TTNetArticleApiClient::class.java) ?: run {
            var client: TTNetArticleApiClient = ArticleApiClientImpl(getDependencyClient())
            // The factory may be absent, in which case the plain client is used.
            val handlerFactory = ServiceFactory.getService(HandlerFactory::class.java)
            // Wrap the client in a dynamic proxy when the global switch is on and a handler factory exists
            if (GlobalState.enableApiProxy && handlerFactory != null) {
                // The proxy implements only the client interface and routes every call to a
                // handler built around the plain client.
                client = Proxy.newProxyInstance(
                    TTNetArticleApiClient::class.java.classLoader,
                    arrayOf<Class<*>>(TTNetArticleApiClient::class.java),
                    handlerFactory.create(client)
                ) as TTNetArticleApiClient
            }
            // Whichever object was chosen here, proxy or plain, stays cached, so later changes to
            // the switch have no effect on this client.
            ServiceLocator.register(TTNetArticleApiClient::class.java, client)
        }
    }

    /**
     * Same build, optional-proxy and cache sequence as the article client, but for the frame
     * interface.
     */
    fun getFrameClient(): TTNetFrameApiClient {
        return ServiceLocator.get(TTNetFrameApiClient::class.java) ?: run {
            var client: TTNetFrameApiClient = TTNetApiClientImpl(getDependencyClient())
            val handlerFactory = ServiceFactory.getService(HandlerFactory::class.java)
            // Wrap the client in a dynamic proxy when the global switch is on and a handler factory exists
            if (GlobalState.enableApiProxy && handlerFactory != null) {
                client = Proxy.newProxyInstance(
                    TTNetFrameApiClient::class.java.classLoader,
                    arrayOf<Class<*>>(TTNetFrameApiClient::class.java),
                    handlerFactory.create(client)
                ) as TTNetFrameApiClient
            }
            ServiceLocator.register(TTNetFrameApiClient::class.java, client)
        }
    }

    /**
     * Keeps the application context rather than the caller's context, so the stored reference does
     * not tie up a shorter-lived one.
     */
    fun init(context: Context, provider: NetConfigProvider) {
        this.sAppContext = context.applicationContext
        this.sAppScopeDependProvider = DelegatingProvider(provider)
    }

    fun noop(scene: String) { /** Do nothing */
    }

    /**
     * Reading either field before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sAppContext: Context
    private lateinit var sAppScopeDependProvider: NetConfigProvider
}
