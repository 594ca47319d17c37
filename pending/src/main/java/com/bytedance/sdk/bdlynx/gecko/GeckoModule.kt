package com.bytedance.sdk.bdlynx.gecko

import android.content.Context
import com.bytedance.geckox.a_2
import com.bytedance.geckox.b_2
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.base.registry.ModuleRegistry
import com.bytedance.sdk.bdlynx.base.resource.GeckoAccess
import java.io.File

/**
 * Gecko module that provides access to Gecko X functionality.
 */
open class GeckoModule : BdlynxModule {
    override val moduleName = MODULE_NAME
    open val context: Context
    /**
     * The root directory where Gecko stores its data.
     */
    private var rootDir: File? = null
    private var geckoClient: a_2? = null
    private var accessKeys: MutableMap<String, String> = mutableMapOf()
    private var channelNames: MutableList<String> = mutableListOf()
    private var clientBuilder: ((String) -> a_2?)? = null
    private var lazyClient: Boolean = false

    /**
     * Creates a new Gecko module.
     * @param context The application context.
     */
    constructor(context: Context) {
        this.context = context
    }

    /**
     * Creates a new Gecko module.
     * @param context The application context.
     * @param geckoConfig The Gecko configuration.
     * @param accessKeys The access keys for different channels.
     */
    constructor(context: Context, geckoConfig: b_2, accessKeys: Map<String, String>?) : this(context) {
        this.rootDir = geckoConfig.m()
        this.geckoClient = a_2.a(geckoConfig)
        // A null map leaves accessKeys empty, so GeckoManager resolves every channel to "default".
        // putAll copies the entries, so later edits to the caller's map are not seen.
        if (accessKeys != null) {
            this.accessKeys.putAll(accessKeys)
        }
    }

    override fun onCreate() {
        val rootDir = rootDir
        val client = geckoClient
        val builder = clientBuilder
        
        // rootDir is set only by the config constructor; without it onCreate registers nothing.
        if (rootDir != null) {
            // A builder takes precedence over the client; with neither, nothing is registered.
            if (builder != null) {
                // Use the client builder
                val manager = GeckoManager(context, rootDir, builder, lazyClient, accessKeys)
                ModuleRegistry.register(
                    GeckoAccess::class.java,
                    manager
                )
            } else if (client != null) {
                // Use the provided gecko client
                val manager = GeckoManager(context, rootDir, client, accessKeys)
                ModuleRegistry.register(
                    GeckoAccess::class.java,
                    manager
                )
            }
        }
    }

    override fun onDestroy() {
        // Unregisters even when onCreate registered nothing.
        ModuleRegistry.unregister(GeckoAccess::class.java)
    }

    companion object {
        /**
         * The name of this module.
         */
        public const val MODULE_NAME = "bdlynx_geckox"
    }
}
