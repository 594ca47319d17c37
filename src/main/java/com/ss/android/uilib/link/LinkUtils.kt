package com.ss.android.uilib.link

import android.net.Uri
import java.util.Locale

/**
 * How a link preview shows its link: the site's address without the scheme and "www.".
 */
object LinkUtils {
    /**
     * A link without a scheme ("example.com/a") is read as http.
     */
    fun parse(url: String): Uri {
        val uri = Uri.parse(url.trim())
        return if (uri.scheme == null) Uri.parse("http://" + url.trim()) else uri
    }

    /**
     * The host in lower case and without a leading "www.".
     */
    fun normalize(uri: Uri): Uri {
        val host = uri.host?.lowercase(Locale.ROOT)?.removePrefix("www.") ?: return uri
        return uri.buildUpon().encodedAuthority(host).build()
    }

    /**
     * The host alone ("example.com"), else the link as it is.
     */
    fun format(uri: Uri): String = uri.host?.takeIf { it.isNotEmpty() } ?: uri.toString()
}
