/*
 * Stores the nearby-feature settings in a SettingsModel named BuzzNearbySPModel. Each entry has
 * its own string key and a default that is used until a value is stored. The language list and the
 * current city go through CachedSettingItem, which takes a Gson TypeToken from its factory so the
 * generic type survives erasure. The version is 0 and onUpgrade does nothing.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.settings.SettingsModel

object BuzzNearbySpModel : SettingsModel() {

    var showNearbyOrLocal = IntPreference("helo_show_nearby_or_local", 0)
        private set

    /**
     * True only when the stored int is exactly 1; the default 0 and any other value give false.
     */
    val isShowNearbyOrLocal: Boolean
        get() = showNearbyOrLocal.get() == 1

    val bgNearbyRcmUsersCard = StringPreference("bg_nearby_rcm_users_card", "")

    // 是否展示nearby的sayhello土块
    val isShowNearbySayHeloTip = BooleanPreference("helo_is_show_nearby_say_helo_tip", true)

    val nearbyLanguageList = CachedSettingItem<List<String>>(
        "helo_is_show_nearby_language_list",
        listOf(
            "hi",
            "ta",
            "te",
            "ml",
            "mr",
            "pa",
            "gu",
            "kn",
            "bn",
            "or",
            "as",
            "bh",
            "bgc",
            "raj"
        ),
        object : TypeTokenFactory {
            fun typeToken() =
                object : TypeToken<List<String>>() {}

            override fun value() = typeToken()
        }
    )

    val nearbyLocationCity = StringPreference("nearby_location_city", "")

    /**
     * Gson maps the JSON keys name, geoname_id and type onto these fields; a no-argument instance
     * is the default for nearbyCurrentCity.
     */
    class CityInfo(
        // city's name to show
        @SerializedName("name")
        var cityName: String = "",

        @SerializedName("geoname_id")
        var geoNameId: String = "",

        // 用户选择了一个类型
        @SerializedName("type")
        var selectType: Int = 1
    )

    val nearbyCurrentCity: CachedSettingItem<CityInfo> = CachedSettingItem<CityInfo>(
        "nearby_current_city",
        CityInfo(),
        object : TypeTokenFactory {
            // The anonymous TypeToken subclass captures CityInfo as a type Gson can read, and
            // value hands it back typed as Any.
            fun typeToken(): TypeToken<CityInfo> = object : TypeToken<CityInfo>() {}
            override fun value(): Any {
                return typeToken()
            }
        }
    )

    val isSelectGpsCity = BooleanPreference("key_is_select_gps_city", true)

    override fun getSpName(): String = "BuzzNearbySPModel"

    override fun getVersion(): Int = 0

    override fun onUpgrade(version: Int) {

    }
}
