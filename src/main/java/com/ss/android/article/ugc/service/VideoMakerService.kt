package com.ss.android.article.ugc.service

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.bean.VEMakerServiceCompileParams
import com.ss.android.framework.statistic.EventParamHelper
import java.io.File
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.buzz.BuzzMusic
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 视频制作服务接口
 */
interface VideoMakerService {
    /**
     * 编译视频
     * @param inputPath 输入视频路径
     * @param params 编译参数
     * @param eventParamHelper 埋点参数
     * @param progressCallback 进度回调
     * @param frameCallback 帧回调
     * @return 编译后的视频文件
     */
    fun compileVideo(
        inputPath: String?,
        params: VEMakerServiceCompileParams,
        eventParamHelper: EventParamHelper?,
        progressCallback: ((Float) -> Unit)?,
        frameCallback: ((ByteArray, Int, Int, Boolean) -> Unit)?
    ): Deferred<File?>

    /**
     * 检查视频是否可编译
     * @param params 编译参数
     * @return 是否可编译
     */
    suspend fun canCompile(params: VEMakerServiceCompileParams): Boolean

    /**
     * 监听视频编译状态
     * @return 编译状态
     */
    fun observeCompileState(): LiveData<Boolean>

    /**
     * 获取视频编译结果
     * @return 编译结果
     */
    suspend fun getCompileResult(): Pair<Boolean, String?>

    /**
     * 取消视频编译
     */
    fun cancelCompile()

    /**
     * 暂停视频编译
     */
    fun pauseCompile()

    /**
     * 恢复视频编译
     */
    fun resumeCompile()

    /**
     * 检查草稿是否可以编辑
     * @param draftId 草稿ID
     * @return 是否可以编辑
     */
    suspend fun isEditable(draftId: Long): Boolean

    /**
     * 检查视频是否为本地草稿
     * @return 是否为本地草稿
     */
    suspend fun isLocalDraft(id: Long?): Boolean

    /**
     * 检查是否有待编译的视频
     * @return 是否有待编译的视频
     */
    suspend fun hasPendingCompile(): Boolean

    /**
     * 检查是否正在编译中
     * @return 是否正在编译中
     */
    fun isCompiling(): Boolean

    /**
     * 获取编译超时时间
     * @return 超时时间
     */
    fun getCompileTimeout(): Long

    /**
     * 判断链接是否有效
     */
    fun isValidUrl(url: String): Boolean

    /**
     * Whether the VE maker (shooting and template videos) is available; the entrance's pickers
     * offer the VE shooter only then.
     */
    fun isEnabled(): Boolean

    /**
     * Opens the VE editor on a picked video; the result carries a [VEEditServiceResult].
     */
    fun launchVideoEdit(activity: FragmentActivity, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper): Deferred<NextStrategyResult<Parcelable>>

    /**
     * Opens the VE editor on a template video (MV) from its saved editor state.
     */
    fun launchMvEdit(activity: FragmentActivity, stateId: Long, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper): Deferred<NextStrategyResult<Parcelable>>

    /**
     * Opens the VE editor on a picture.
     */
    fun launchPictureEdit(activity: FragmentActivity, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper): Deferred<NextStrategyResult<Parcelable>>

    /**
     * The video media after the editor's result: the edited file in place of the picked one.
     */
    fun applyEditResultToVideoItem(mediaItem: MediaItem, result: VEEditServiceResult): MediaItem =
        result.outputPath?.let { mediaItem.copy(filePath = it, editPayload = it) } ?: mediaItem
    
    @ServiceBinding(VideoMakerService::class)
    class DefaultVideoMakerService : VideoMakerService {
        /**
         * Never given a value here, so observers receive nothing unless something else sets it.
         */
        val compileState = MutableLiveData<Boolean>()

        override fun observeCompileState(): LiveData<Boolean> = compileState

        override suspend fun getCompileResult(): Pair<Boolean, String?> =
            Pair(true, null)

        override suspend fun hasPendingCompile(): Boolean = false

        override suspend fun isLocalDraft(id: Long?): Boolean = true

        override suspend fun isEditable(draftId: Long): Boolean = true

        override suspend fun canCompile(params: VEMakerServiceCompileParams): Boolean = false

        /**
         * Returns an already completed result holding the input file unchanged, or null when
         * inputPath is null. Neither callback is ever invoked.
         */
        override fun compileVideo(
            inputPath: String?,
            params: VEMakerServiceCompileParams,
            eventParamHelper: EventParamHelper?,
            progressCallback: ((Float) -> Unit)?,
            frameCallback: ((ByteArray, Int, Int, Boolean) -> Unit)?
        ): Deferred<File?> = CompletableDeferred(inputPath?.let { File(it) })

        /**
         * Rejects every URL.
         */
        override fun isValidUrl(url: String): Boolean = false

        override fun isCompiling(): Boolean = false

        /**
         * No VE maker here (compileVideo hands the input back), so the pickers use the system
         * shooter.
         */
        override fun isEnabled(): Boolean = false

        /**
         * A timeout of 0.
         */
        override fun getCompileTimeout(): Long = 0L

        override fun cancelCompile() {}

        override fun pauseCompile() {}

        override fun resumeCompile() {}

        /**
         * The VE editor gets the request (through [VeEditService]); no edit comes back here, so
         * the answer is RESULT_CANCELED at once.
         */
        override fun launchVideoEdit(activity: FragmentActivity, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper) =
            startEdit(activity, data, music, eventParamHelper)

        override fun launchMvEdit(activity: FragmentActivity, stateId: Long, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper) =
            startEdit(activity, data, music, eventParamHelper, stateId)

        override fun launchPictureEdit(activity: FragmentActivity, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper) =
            startEdit(activity, data, music, eventParamHelper)

        private fun startEdit(activity: FragmentActivity, data: EffectMediaItem, music: BuzzMusic?, eventParamHelper: EventParamHelper, stateId: Long = data.veStateId ?: -1L): Deferred<NextStrategyResult<Parcelable>> {
            val params = UgcEditPictureParams(listOf(data.mediaItem), music, data.effects, stateId = stateId)
            ServiceFactory.getServiceOrNull(VeEditService::class.java)?.startEdit(activity, params, eventParamHelper, Bundle(), "")
            return CompletableDeferred(NextStrategyResult<Parcelable>(NextStrategyResult.RESULT_CANCELED, null))
        }
    }

    /**
     * Writes nothing to the parcel. describeContents 0 means it carries no file descriptors.
     */
    class EmptyParcelable : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        override fun describeContents() = 0

    }
}
