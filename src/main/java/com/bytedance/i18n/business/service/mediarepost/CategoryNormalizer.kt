package com.bytedance.i18n.business.service.mediarepost

object CategoryNormalizer {

    /*Maps the categories 520, 521 and 614 to 392, any other category is returned unchanged*/
    fun resolveCategory(category: String): String {
        // Matching is exact string equality, so values like " 520" or "0520" pass through
        // unchanged.
        return when (category) {
            "614" -> "392"
            "521" -> "392"
            "520" -> "392"
            else -> category
        }
    }
}
