package com.bytedance.i18n.session

/**
 * The language groups of the app's regions (FeatureGate.getRegion): Group1 for Indonesia and
 * Malaysia, Group2 for Brazil.
 */
enum class Region(private vararg val countries: String) {
    Group1("ID", "MY"),
    Group2("BR");

    companion object {
        /**
         * The group of a region code; null for a region in neither.
         */
        fun of(country: String?): Region? = values().firstOrNull { group ->
            group.countries.any { it.equals(country, ignoreCase = true) }
        }
    }
}
