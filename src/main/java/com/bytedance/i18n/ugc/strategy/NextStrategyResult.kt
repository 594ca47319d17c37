/*
 * Wraps a result code and an optional Parcelable payload that are passed between strategies and
 * across parcels.
 */
package com.bytedance.i18n.ugc.strategy

import android.os.Parcel
import android.os.Parcelable

data class NextStrategyResult<out T : Parcelable>(
    val resultCode: Int,
    val data: T?
) : Parcelable {

    /**
     * Both conditions are needed. RESULT_OK with null data gives false, and so does
     * RESULT_CANCELED with data.
     */
    fun isSuccess() = resultCode == RESULT_OK && data != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(resultCode)
            // writeParcelable stores the payload's class, so CREATOR can rebuild it with the class
            // loader.
            writeParcelable(data, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /* 继续下一步 */
        const val RESULT_OK: Int = -1

        /* 取消 */
        const val RESULT_CANCELED: Int = 0

        /* 失败 */
        const val RESULT_FAILED: Int = -2

        @JvmField
        val CREATOR = object : Parcelable.Creator<NextStrategyResult<Parcelable>> {
            override fun createFromParcel(parcel: Parcel): NextStrategyResult<Parcelable> {
                return NextStrategyResult(
                    parcel.readInt(),
                    parcel.readParcelable<Parcelable>(NextStrategyResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<NextStrategyResult<Parcelable>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
