/*
 * A Gson-mapped image paired with its description; both fields are nullable.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class ImageDescriptor(
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("image")
        val image: BzImage? = null
)
