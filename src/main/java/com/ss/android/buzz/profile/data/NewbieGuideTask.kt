/*
 * Pairs a task id with a finished flag, read by Gson and passed through Parcels. The flag travels
 * as an int, 1 for true and 0 for false, and the reader treats any nonzero value as true.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NewbieGuideTask(
    @SerializedName("task_id") val taskId: Int,
@SerializedName("is_finish") var isFinish: Boolean) : Parcelable{

    companion object {

        /**
         * These are named task id values; the class itself never checks that taskId is one of
         * them.
         */
        const val TASK_ADD_NAME = 1
        const val TASK_ADD_AVATAR = 2
        const val TASK_POST = 3
        const val TASK_FOLLOW = 4
        const val TASK_ADD_DESC = 5

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewbieGuideTask> {
            override fun createFromParcel(parcel: Parcel): NewbieGuideTask {
                return NewbieGuideTask(parcel.readInt(), parcel.readInt()!=0)
            }

            override fun newArray(size: Int): Array<NewbieGuideTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskId)
        parcel.writeInt(if(isFinish) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is NewbieGuideTask ->   taskId == other.taskId &&
                    isFinish == other.isFinish
            else -> false
        }
    }

    /**
     * isFinish is a var used in equals and hashCode, so changing it changes the hash; for example,
     * id 3 finished gives 31*3+1 = 94.
     */
    override fun hashCode(): Int {
        var result = taskId.hashCode()

        result = 31 * result + (if (isFinish) 1 else 0)

        return result
    }

    override fun toString(): String {
        return "NewbieGuideTask(taskId=$taskId, isFinish=$isFinish)"
    }
}
