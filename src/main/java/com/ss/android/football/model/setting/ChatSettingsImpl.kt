/*
 * Reads the chat switches from the stored app settings on each call, with nothing cached. With no
 * settings, GIFs are off and chatConfig is a ChatConfig with every field null.
 */
package com.ss.android.football.model.setting

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.LocalCache
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * Read on every call from the app settings the server sent last: "enable_chat_gif" and the
 * "chat_config" object.
 */
@ServiceBinding(value = ChatSettings::class)
class ChatSettingsImpl : ChatSettings {
    private fun appSettings(): JSONObject? =
        LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")?.appSettings

    /**
     * optBoolean gives false when the key is absent.
     */
    override fun isGifEnabled(): Boolean = appSettings()?.optBoolean("enable_chat_gif") ?: false

    override val chatConfig: ChatConfig
        get() = appSettings()?.optJSONObject("chat_config")?.let {
            // Gson parses the object's JSON text, and keys it lacks leave their fields null.
            GsonProvider.getDefaultGson().fromJson(it.toString(), ChatConfig::class.java)
        } ?: ChatConfig()
}
