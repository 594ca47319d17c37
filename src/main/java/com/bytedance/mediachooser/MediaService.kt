package com.bytedance.mediachooser

import android.content.Context
import android.net.Uri
import com.bytedance.mediachooser.model.ImageMediaInfo
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.MediaItem2
import com.bytedance.mediachooser.model.MediaPage
import kotlinx.coroutines.Job

interface MediaService {

    /**
     * Suspend call: the albums of every option's type.
     */
    suspend fun loadMediaLists(context: Context, options: List<PickUpOption>): List<MediaItem2>
    //加载媒体项

    suspend fun filterImageInfos(context: Context, job: Job?, mediaInfos: List<MediaInfo>, option: PickUpOption?): List<MediaInfo>
    //处理媒体项

    fun createPreviewItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2
     //创建预览项

    fun createCropItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2
    //创建裁剪项

    fun createItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2
    //创建项

    fun resolveItem(context: Context?, uri: Uri): MediaInfo?
    //解析项

    fun getDefaultUri(): Uri
    //返回默认URI

    fun getMaxSelectCount(): Int
    //返回最大选择数量

    fun getCameraOutputUri(): Uri
     //返回相机输出URI

    /**
     * One page of an album's pictures: page is the album (bucket) id, pageSize the offset.
     */
    suspend fun queryImages(context: Context, option: PickUpOption, page: Int, pageSize: Int): MediaPage
    //选择媒体

    suspend fun queryMediaByOptions(context: Context, options: List<PickUpOption>, loaderID: Int, pageSize: Int): MediaPage

    /**
     * Suspend call like the others. The MediaPage is its result.
     */
    suspend fun queryVideos(context: Context, option: PickUpOption, page: Int, pageSize: Int): MediaPage
    //从选项中选择媒体

    fun getVideoOutputUri(): Uri
     //返回视频输出URI

    fun resolveMedia(context: Context?, uri: Uri): ImageMediaInfo?
    //解析媒体

    companion object {
         /**
          * Every call creates a new MediaQueryRepository. A caller that needs shared state must
          * keep the returned instance.
          */
         fun createService(): MediaService {
            return MediaQueryRepository()
            //返回媒体查询仓库
        }
    }
}
