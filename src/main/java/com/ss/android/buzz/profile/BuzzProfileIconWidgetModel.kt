/*
 * Wraps a response holding a message, an error message, the server time and an optional list of
 * icon models, and lets the whole thing travel as a Parcelable. The list is written as a presence
 * flag, then a count, then each icon in its own parcel layout. CREATOR rebuilds the list by
 * reading that many icons in sequence.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * [BuzzProfileIconModel] - 本模型的子数据结构，保存本模型的图标列表
 */
class BuzzProfileIconWidgetModel(

    @SerializedName("message")
    val message: String? = null,

    /** 错误信息 */
    @SerializedName("error_message")
    val errorMessage: String? = null,

    /** 服务器时间 */
    @SerializedName("server_time")
    val serverTime: String? = null,

    @SerializedName("data")
    val iconList: List<BuzzProfileIconModel>? = null

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzProfileIconWidgetModel> {
            override fun createFromParcel(source: Parcel): BuzzProfileIconWidgetModel {
                val message = source.readString()
                val errorMessage = source.readString()
                val serverTime = source.readString()
                // This branch tells a null list (flag 0) apart from a present list (flag 1). An
                // empty list is written as 1, 0 and comes back as an empty list, not as null.
                val iconList = if (source.readInt() != 0) {
                    // With the count 2, the list is created with capacity 2 and the loop reads two
                    // icons, counting down to 0.
                    var count = source.readInt()
                    ArrayList<BuzzProfileIconModel>(count).apply {
                        while (count != 0) {
                            add(BuzzProfileIconModel.CREATOR.createFromParcel(source))
                            count--
                        }
                    }
                } else {
                    null
                }
                return BuzzProfileIconWidgetModel(
                    message,
                    errorMessage,
                    serverTime,
                    iconList
                )
            }

            override fun newArray(size: Int): Array<BuzzProfileIconWidgetModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(message)
        writeString(errorMessage)
        writeString(serverTime)
        // For two icons the layout is 1, 2, icon, icon. The size has to come before the items,
        // because the reader takes it as its loop count.
        if (iconList != null) {
            writeInt(1)
            writeInt(iconList.size)
            iconList.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            // A null list writes only the flag, so no count follows it.
            writeInt(0)
        }
    }
}
