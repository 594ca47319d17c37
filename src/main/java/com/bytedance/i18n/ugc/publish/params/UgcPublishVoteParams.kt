/*
 * Holds the parameters for publishing a poll post: the poll options, the poll configuration,
 * title, permission, keyboard flag and draft id. The class has no media list or music. The two
 * poll fields are written with a presence flag and their own writeToParcel, while title and
 * permission use writeParcelable. VoteParamsCreator consumes the fields in the same order, with
 * voteContent first and draftId last, and both sides must change together.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission
import java.util.ArrayList

data class UgcPublishVoteParams(
    @SerializedName("vote_content") val voteContent: List<PollContentBean>? = null,
    @SerializedName("vote_config")val voteConfig: PollConfigBean? = null,
    @SerializedName("title_bean") override val titleBean: UgcTitleBean? = null,
    @SerializedName("permission") override val permission: BuzzGroupPermission? = null,
    @SerializedName("show_keyboard") override val showKeyboard: Boolean? = null,
    @SerializedName("draft_id") override var draftId: Long = -1L
): Parcelable, IUgcDraftParams, IUgcPublishParams  {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each nullable value is preceded by a presence flag
        voteContent?.let {
            dest.writeInt(1)
            val length = it.size
            dest.writeInt(length)
            it.forEach {
                it.writeToParcel(dest, 0)
            }
        }?:dest.run { writeInt(0) }

        // The config is written inline without a class name, so the reader uses
        // PollConfigBean.CREATOR only when the flag is 1.
        voteConfig?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        }?:dest.run { writeInt(0) }

        dest.writeParcelable(titleBean, flags)
        dest.writeParcelable(permission, flags)
        showKeyboard?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }?:dest.run { writeInt(0) }
        // draftId is a non-null Long, so it needs no presence flag and always takes the last slot.
        dest.writeLong(draftId)

    }

    class VoteParamsCreator : Parcelable.Creator<UgcPublishVoteParams> {
        override fun createFromParcel(source: Parcel): UgcPublishVoteParams {
                val loader = UgcPublishVoteParams::class.java.classLoader

                // Each flag read here decides whether the data that follows exists at all, so
                // skipping a flag would misalign every field after it.
                val voteContent = if (source.readInt() != 0) {
                    val length = source.readInt()
                    ArrayList<PollContentBean>(length).apply {
                        var i = length
                        while (i != 0) {
                            add(PollContentBean.CREATOR.createFromParcel(source))
                            i -= 1
                        }
                    }
                } else null

                // The presence flag is read before the config, and with 0 nothing else is consumed
                // and voteConfig stays null.
                val voteConfig = if (source.readInt() != 0 ) {
                    PollConfigBean.CREATOR.createFromParcel(source) }
                else null

                val titleBean: UgcTitleBean? = source.readParcelable(loader)
                val permission: BuzzGroupPermission? = source.readParcelable(loader)

                val showKeyboard = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else null

                val draftId = source.readLong()
                // The arguments follow the primary constructor's order, which here matches the
                // parcel order, with the poll fields first.
                return UgcPublishVoteParams(voteContent, voteConfig, titleBean, permission, showKeyboard, draftId)
            }

        override fun newArray(size: Int): Array<UgcPublishVoteParams?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * CREATOR is exposed as a static field so Android's Parcel can find it and rebuild this
         * class from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<UgcPublishVoteParams> = VoteParamsCreator()
    }
}
