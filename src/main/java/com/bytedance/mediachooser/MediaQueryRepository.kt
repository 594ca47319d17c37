/*
 * Reads the device media store for images, videos, mixed files and albums, and turns each cursor
 * row into an ImageMediaInfo, GroupItem or MediaItem2 before filtering the results. A page query
 * first picks a cursor through queryCursor or queryCursorOfType, which run the query on the
 * ThreadPools dispatcher. It then maps the rows with mapCursor and a parser, closes the cursor,
 * filters the items and returns a MediaPage holding the raw row count and the filtered list. Each
 * query entry point overwrites the shared pageSize field, so getMaxSelectCount reports the value
 * from the latest query. Query failures are reported and end in an empty page or list rather than
 * an exception.
 */
package com.bytedance.mediachooser

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.BaseColumns
import android.provider.MediaStore
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.model.ImageMediaInfo
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.MediaItem2
import com.bytedance.mediachooser.model.MediaPage
import com.bytedance.mediachooser.model.GroupItem
import com.bytedance.mediachooser.utils.DurationUtils
import com.bytedance.mediachooser.utils.MediaItemFilter
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.deleteFile
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

/**
 * 媒体查询仓库类
 *
 * 负责媒体文件数据的查询、解析、过滤和转换操作，实现 MediaService 接口。
 */
class MediaQueryRepository : MediaService {

    /* 核心配置字段 */

    /** 日志标签 */
    private val TAG = MediaQueryRepository::class.java.simpleName

    /** 图片内容 URI */
    private val defaultUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /** 视频内容 URI */
    private val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /** 文件内容 URI */
    private val fileUri: Uri = MediaStore.Files.getContentUri("external")

    /** 分页大小 */
    private var pageSize: Int = 50

    private val queryTimeoutMillis: Long = 3000L

    /** 返回视频内容 URI */
    override fun getCameraOutputUri(): Uri = videoUri

    /** 返回文件内容 URI */
    override fun getVideoOutputUri(): Uri = fileUri

    /** 返回分页大小 */
    override fun getMaxSelectCount(): Int = pageSize

    /** 返回图片内容 URI */
    override fun getDefaultUri(): Uri = defaultUri

    /** 设置分页大小 */
    fun setPageSize(pageSize: Int) { this.pageSize = pageSize }

    /**
     * 按选项并行加载各类型的相册列表，合并后排序返回
     *
     * @param context 上下文
     * @param options 选择器选项列表
     */
    override suspend fun loadMediaLists(
        context: Context,
        options: List<PickUpOption>
    ): List<MediaItem2> {
        // Each option gets its own album query, so two options of the same type query that type
        // twice and both album lists end up in the result.
        val types = options.map { it.type }
        val jobs = types.map { type ->
            CoroutineScope(UgcDependencies.getsHostInstance().getDispatchers().getIo()).async {
                queryAlbums(context, type)
            }
        }
        // Results are awaited in option order and concatenated. queryAlbums catches its own errors
        // and returns an empty list, so a failing type contributes nothing instead of failing the
        // whole load.
        val all = jobs.map { it.await() }.flatten()
        // Newest album first, by the date of its cover row. For example, dates 300, 100 and 200
        // come out as 300, 200, 100, and equal dates keep their concatenation order.
        return all.sortedByDescending { it.lastAlbumDateAdded }
    }

    /**
     * 查询图片媒体信息
     *
     * @param context 上下文
     * @param option 选择器选项
     * @return MediaPage 媒体分页结果
     */
    override suspend fun queryImages(
        context: Context,
        option: PickUpOption,
        page: Int,
        pageSize: Int
    ): MediaPage {
        /* 预处理操作 */
        setPageSize(option.pageSize)
        // Used only for the timing log below, which reports elapsed milliseconds even when the
        // query failed.
        val queryStartTime = SystemClock.elapsedRealtime()
        var cursor: Cursor? = null
        try {
            // The page number goes into queryCursorOfType's loaderID parameter, and the pageSize
            // argument is used for the query, not option.pageSize.
            cursor = queryCursorOfType(
                context,
                MediaChooserType.PICTURE,
                page,
                pageSize
            )
        } catch (e: SecurityException) {
            // Security failures go to ErrorReporter and other failures to the host logger. In both
            // cases the cursor stays null and the method returns an empty page.
            ErrorReporter.report(e)
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
        }
        UgcDependencies.getsHostInstance().getLogger().log(
            MediaChooserConfig.instance.getAlogTag(),
            "first - cursor query image costs: ${SystemClock.elapsedRealtime() - queryStartTime}"
        )

        // Without a cursor, the result is a page with count 0 and no items.
        if (cursor == null) return MediaPage(0, emptyList())
        // This is the number of raw rows read before parsing and filtering, so it can be larger
        // than the number of items returned.
        val mediaCount = cursor.count
        val startTime = SystemClock.elapsedRealtime()
        val imageInfoList: List<MediaInfo> = try {
            try {
                // Rows that parseImageInfo cannot read come back as null and are dropped by
                // mapCursor.
                mapCursor(cursor) { cursor ->
                    parseImageInfo(cursor)
                }
            } finally {
                // The cursor is closed whether mapping succeeds or throws. A thrown exception then
                // reaches the outer catch, which reports it and returns an empty page.
                cursor.close()
            }
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return MediaPage(0, emptyList())
        }

        /* 主要逻辑 */
        MediaChooserTelemetry.markFirstLoad(true)

        // The telemetry calls around this step pass true to mark the image path.
        // queryMediaByOptions and queryVideos pass false.
        val res = MediaItemFilter.filter(imageInfoList.asSequence(), option).toList()
        UgcDependencies.getsHostInstance().getLogger().log(
            MediaChooserConfig.instance.getAlogTag(),
            "first - cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() - startTime}"
        )

        MediaChooserTelemetry.markSecondLoad(true)
        return MediaPage(mediaCount, res)
    }

    /**
     * 过滤并转换图片信息
     *
     * @param context 上下文
     * @param job 所属任务，为空时不做 MIME 类型更新
     * @param mediaInfos 原始媒体信息列表
     * @param option 过滤选项
     * @return 过滤后的媒体信息列表
     */
    override suspend fun filterImageInfos(
        context: Context,
        job: Job?,
        mediaInfos: List<MediaInfo>,
        option: PickUpOption?
    ): List<MediaInfo> {
        // Without an option nothing is returned, even when mediaInfos is not empty. Otherwise the
        // lazy chain below keeps only ImageMediaInfo entries and opens each one's URI to test
        // readability. It drops unreadable entries and then applies the option filter, with all of
        // this driven by the final toList.
        if (option == null ) return listOf()

        // 按既有顺序执行：取图片 -> 标记可读 -> 过滤可读 -> 更新 MIME 类型 -> 按选项过滤
        return mediaInfos.asSequence()
            .mapNotNull { it as? ImageMediaInfo }
            .map { it.copy(readable = isUriReadable(it.media, context)) }
            .filter { it.readable }
            .mapIndexedNotNull { _, image ->
                if (job == null) return@mapIndexedNotNull image
                // When a job is given, cancellation is checked per element just before its MIME
                // update. Items already processed are discarded because the whole call throws.
                job?.let {
                    // 任务已取消时中止整个处理
                    if (it.isCancelled) {
                        // The exception leaves the sequence during toList and propagates out of
                        // this suspend function to the caller.
                        throw CancellationException("updateImageInfoListWithMimeType job cancelled")
                    }
                    // The let block's value, the result of updateMimeType, replaces the item. A
                    // null result drops the item from the list.
                    MediaItemFilter.updateMimeType(image)
                }
            }
            .let { MediaItemFilter.filter(it, option) }
            .toList()
    }

    /**
     * 根据选项查询媒体列表
     *
     * @param context 上下文
     * @param options 选项列表
     * @param loaderID 加载器 ID
     * @return MediaPage 媒体分页结果
     */
    override suspend fun queryMediaByOptions(
        context: Context,
        options: List<PickUpOption>,
        loaderID: Int,
        pageSize: Int
    ): MediaPage {
        // 计算页面大小
        val fullPageSize = options.sumOf { it.pageSize }
        // The shared page size becomes the sum of the option sizes, for example 30 + 20 = 50. The
        // cursor query itself uses the pageSize parameter.
        setPageSize(fullPageSize)
        val cursorStartTime = SystemClock.elapsedRealtime()

        var cursor: Cursor? = null
        try {
            // loaderID selects an image, video or mixed-files query, as decided in queryCursor.
            cursor = queryCursor(context, loaderID, pageSize)
        } catch (e: SecurityException) {
            ErrorReporter.report(e)
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
        }
        if (cursor == null) return MediaPage(0, emptyList())
        // Despite its name, this holds the raw cursor row count that is returned as the page
        // total.
        val mediaInfoId = cursor.count
        val startTime = SystemClock.elapsedRealtime()
        var imageInfoList: List<MediaInfo> = emptyList()
        // parseMediaItem catches errors per row. Anything else thrown here still closes the cursor
        // and then propagates to the caller, because there is no catch.
        try {
            imageInfoList = mapCursor(cursor) { cursor ->
                parseMediaItem(cursor)
            }
        } finally {
            cursor.close()
        }

        MediaChooserTelemetry.markFirstLoad(false)
        // filterByOptions returns nothing unless the options contain both an image option and a
        // video option.
        val res = filterByOptions(imageInfoList.asSequence(), options).toList()
        UgcDependencies.getsHostInstance().getLogger().log(
            MediaChooserConfig.instance.getAlogTag(),
            "cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() - startTime}"
        )
        MediaChooserTelemetry.markSecondLoad(false)
        return MediaPage(mediaInfoId, res)
    }

    /**
     * 根据加载器 ID 查询游标
     *
     * @param context 上下文
     * @param loaderID 加载器 ID
     * @return Cursor 游标
     */
    suspend fun queryCursor(context: Context, loaderID: Int, pageSize: Int): Cursor? {
        // The picture request code selects the image query, and loaderID is passed on unchanged as
        // the paging argument.
        if(loaderID == MediaChooserConfig.instance.getPictureRequestCode())
            return queryCursorOfType(
                context,
                MediaChooserType.PICTURE,
                loaderID,
                pageSize
            )
        // The video request code selects the video query.
        if(loaderID == MediaChooserConfig.instance.getVideoRequestCode())
            return queryCursorOfType(
                context,
                MediaChooserType.VIDEO,
                loaderID,
                pageSize
            )
        // Any other code, such as the gallery code set by createCropItem, falls through to the
        // mixed-files query.
        return withContext(ThreadPools.getDispatcher()) {
            getMixFilePagingQueryCursor(
                context,
                loaderID,
                pageSize
            )
        }
    }

    /**
     * 根据类型查询游标
     *
     * @param context 上下文
     * @param mediaType 媒体类型
     * @param loaderID 加载器 ID
     * @return Cursor 游标
     */
    suspend fun queryCursorOfType(
        context: Context,
        mediaType: MediaChooserType,
        loaderID: Int,
        pageSize: Int
    ): Cursor? = withContext(ThreadPools.getDispatcher()) {
        // Any type other than PICTURE gets the video cursor.
        if (mediaType == MediaChooserType.PICTURE) getImagePagingQueryCursor(context, loaderID, pageSize)
        else getVideoPagingQueryCursor(context, loaderID, pageSize)
    }

    /* 副作用操作 */

    /**
     * 解析 URI 指定的图片
     *
     * @param context 上下文
     * @param uri 媒体 URI
     * @return ImageMediaInfo? 解析后的图片信息
     */
    override fun resolveMedia(context: Context?, uri: Uri): ImageMediaInfo? {
        // A null context gives null without any query.
        context?.let {
            val imagePath = DurationUtils.pathOf(uri, it)
            // The result is the first row parsed from a single-file image query. Any failure
            // yields null.
            return queryImageByUri(it, uri)
        }
        return  null
    }

    /**
     * 创建图片相册项
     *
     * @param uri 相册封面 URI
     * @param checkable 是否可选中
     * @return MediaItem2 创建的相册项
     */
    override fun createItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2 {
        // The album id equals the picture request code, the value queryCursor matches to run the
        // image query. lastAlbumCount is set from res.
        return MediaItem2(
            lastAlbumId = MediaChooserConfig.instance.getPictureRequestCode(),
            lastAlbumName = UgcDependencies.getsHostInstance().appContext.getString(R.string.alm),
            checkable = checkable,
            lastAlbumCount = res,
            lastAlbumImageUri = uri,
            mediaType = MediaChooserType.PICTURE
        )
    }

    /**
     * 创建图库相册项
     *
     * @param uri 相册封面 URI
     * @param checkable 是否可选中
     * @return MediaItem2 创建的相册项
     */
    override fun createCropItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2 {
        // The gallery request code matches neither branch in queryCursor, so loading this entry
        // runs the mixed-files query. mediaType is left null because the entry covers both types.
        return MediaItem2(
            lastAlbumId = MediaChooserConfig.instance.getGalleryRequestCode(),
            lastAlbumName = UgcDependencies.getsHostInstance().appContext.getString(R.string.a8p),
            checkable = checkable,
            lastAlbumCount = res,
            lastAlbumImageUri = uri,
            mediaType = null
        )
    }

    /**
     * 创建视频相册项
     *
     * @param uri 相册封面 URI
     * @param checkable 是否可选中
     * @return MediaItem2 创建的相册项
     */
    override fun createPreviewItem(res: Int, uri: Uri, checkable: Boolean): MediaItem2 {
        // The album id equals the video request code, which queryCursor routes to the video query.
        return MediaItem2(
            lastAlbumId = MediaChooserConfig.instance.getVideoRequestCode(),
            lastAlbumName = UgcDependencies.getsHostInstance().appContext.getString(R.string.aln),
            checkable = checkable,
            lastAlbumCount = res,
            lastAlbumImageUri = uri,
            mediaType = MediaChooserType.VIDEO
        )
    }

   /* 解析 */

    /**
     * 解析媒体项
     *
     * @param cursor 游标
     * @return MediaInfo? 解析后的媒体信息
     */
    private fun parseMediaItem(cursor: Cursor): MediaInfo? {
        try {
            // If the column is missing, getColumnIndex returns -1 and getInt throws. The catch
            // below turns that into null.
            val mediaType = cursor.getInt(
                cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
            )

            // Only image and video rows are parsed. Every other media type gives null, and
            // mapCursor drops it.
            return when (mediaType) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> parseImageInfo(cursor)
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> parseVideoInfo(cursor)
                else -> null
            }
        } catch ( e: java.lang.Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 解析图片信息
     *
     * @param cursor 游标
     * @return ImageMediaInfo? 解析后的图片信息
     */
    private  fun parseImageInfo(cursor: Cursor): ImageMediaInfo?{
        try {
            var width = 0
            var height = 0

            // Below API 16 the dimension columns are not read, and width and height stay 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
            }
            // The id is read as Int and appended to the images content URI, so id 42 gives that
            // URI with "/42" added. This URI is the one isUriReadable later opens.
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
            val path =  cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE))
            val date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED))
            val bucketID =
                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
            val bucketName = cursor.getString(
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            )
            // The MIME type is taken as stored and may be null. filterImageInfos can later replace
            // it through updateMimeType.
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val uri = ContentUris.withAppendedId(
                defaultUri,
                id.toLong()
            )

            val img = ImageMediaInfo(
                imageID = id,
                bucketID = bucketID,
                bucketName = bucketName,
                width = width,
                height = height,
                mimeType = mimeType,
                dateAdded = date,
                fileSize = size,
                media = uri,
                localPath = path
            )
            return img
        } catch ( e: java.lang.Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 从游标中解析视频信息列表，结束后关闭游标
     */
    private fun parseAlbumsFromVideos(cursor: Cursor): List<GroupItem> {
        // Maps every row with parseVideoInfo and drops rows that give null. It logs the elapsed
        // time and always closes the cursor. Any exception is reported and yields an empty list
        // instead of a partial one.
        return try {
            val startTime = SystemClock.elapsedRealtime()
            try {
            mapCursor(cursor) { cursor ->
                parseVideoInfo(cursor)
            }.also { _ ->
                UgcDependencies.getsHostInstance().getLogger().log(
                    MediaChooserConfig.instance.getAlogTag(),
                    "cursor to video costs: ${SystemClock.elapsedRealtime() - startTime}"
                )
            }
            } finally {
                cursor.close()
            }
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            emptyList()
        }
    }

    /**
     * Builds a GroupItem from one video row. Any read failure is reported and gives null.
     */
    private fun parseVideoInfo(cursor: Cursor): GroupItem? {
        try {
            val fileSize =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE))
            val id =  cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
            val uri = ContentUris.withAppendedId(
                videoUri,
                id.toLong()
            )

            val data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA))
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))

            // Rows whose MIME type does not start with "video/" are skipped. A null MIME type
            // throws here and is also caught, giving null.
            if (!mimeType.startsWith("video/")) return null

            // 先从游标读取时长
            var duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION))

            // 如果时长获取失败（为0或负数），使用MediaMetadataRetriever作为后备方案
            if (duration <= 0) {
                // The fallback runs only when the stored duration is 0 or negative. The retriever
                // is released in the finally block even if reading fails.
                var retriever: MediaMetadataRetriever? = null
                try {
                    retriever = MediaMetadataRetriever()
                    // The descriptor is opened read-only, and use closes it once setDataSource
                    // returns.
                    MediaFileOpener.openMediaDescriptor(UgcDependencies.getsHostInstance().appContext.contentResolver, uri, "r")?.use {
                        it.fileDescriptor?.let { fd -> retriever.setDataSource(fd) }
                    }
                    // The extracted duration is a string of milliseconds. A null result keeps the
                    // old value, and a non-numeric one throws, is reported, and also keeps the old
                    // value.
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: duration
                } catch (e: Exception) {
                    UgcDependencies.getsHostInstance().getLogger().report(e)
                } finally {
                    retriever?.release()
                }
            }
            val dataAdd = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED))
            val bucketID = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID))
            val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME))
            var width = 0
            var height = 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH))
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT))
            }

            // Below Android O the stored RESOLUTION text is used. From O on, it is built from the
            // dimensions, so 1920 by 1080 gives "1920x1080".
            val resolution = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION))
            } else {
                "${width}x${height}"
            }

            val videoIn = GroupItem(
                videoID = id,
                bucketID =  bucketID,
                bucketName = bucketName,
                width = width,
                height = height,
                fileSize = fileSize,
                dateAdded = dataAdd,
                mimeType = mimeType,
                media = uri,
                localPath = data,
                duration = duration,
                resolution = resolution
            )

            return videoIn
        } catch ( e: java.lang.Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 解析 URI 指定的视频
     *
     * @param context 上下文
     * @param uri 媒体 URI
     * @return MediaInfo? 解析后的媒体信息
     */
    override fun resolveItem(context: Context?, uri: Uri): MediaInfo? {
        // A null context gives null, as does a URI that matches no video row.
        return queryVideoByUri(context, uri)
    }

   /* 查询 */
    private fun isUriReadable(uri: Uri?, context: Context): Boolean {
        // A null URI is never readable.
        if(uri == null) return false
        try {
            val fileDescriptor = MediaFileOpener.openMediaDescriptor(context.contentResolver,uri,"r")
            // The URI counts as readable only if a read-only descriptor opens and is valid. use
            // closes it, and any exception counts as unreadable.
            return fileDescriptor?.use { it.fileDescriptor?.valid() ?: false } ?: false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 解析相册信息
     *
     * @param cursor 游标
     * @param mediaType 媒体类型
     * @return MediaItem2? 解析后的相册信息
     */
    private fun parseAlbum(cursor: Cursor, mediaType: MediaChooserType): MediaItem2? {
        try {
            // Each row is one media item. Its id becomes the album cover URI, built on the images
            // or videos base URI according to mediaType.
            val id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
            val uri = when(mediaType){
                MediaChooserType.PICTURE -> ContentUris.withAppendedId(
                    defaultUri,
                    id.toLong()
                )
                MediaChooserType.VIDEO -> ContentUris.withAppendedId(
                    videoUri,
                    id.toLong()
                )
            }

            // The image column names are used for both media types.
            val bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
            val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
            val dataTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            val dataTaken =  cursor.getLong(dataTakenIndex)
            // The count starts at 0. queryAlbums later replaces it with the number of rows in the
            // bucket.
            val album =
                MediaItem2(
                    lastAlbumId = bucketId,
                    lastAlbumName = bucketName,
                    lastAlbumCount = 0,
                    lastAlbumImageUri = uri,
                    mediaType = mediaType,
                    lastAlbumDateAdded = dataTaken
                )

            return album
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 根据 URI 查询图片
     */
    private fun queryImageByUri(context: Context, uri: Uri): ImageMediaInfo? {
        try {
            var cursor =
                getOneFileQueryCursor(context, MediaChooserType.PICTURE, uri)
            if(cursor != null) {
                val list = try {
                    mapCursor(cursor) { cursor ->
                        parseImageInfo(cursor)
                    }
                } finally {
                    cursor.close()
                }
                // An empty result makes list[0] throw. The catch below reports it and returns
                // null.
                return list[0]
            }
            return null
        } catch ( e: java.lang.Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 根据 URI 查询视频
     */
    private fun queryVideoByUri(context: Context?, uri: Uri): GroupItem? {
        if (context == null) return null
        try {
            var cursor =
                getOneFileQueryCursor(context, MediaChooserType.VIDEO, uri)
            if(cursor != null) {
                try {
                    // The return value of moveToFirst is ignored. On an empty cursor the reads in
                    // parseVideoInfo throw, are caught there, and give null.
                    cursor.moveToFirst()
                    return parseVideoInfo(cursor)
                } finally {
                    cursor.close()
                }
            }
            return null
        } catch (e: java.lang.Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return null
        }
    }

    /**
     * 查询相册列表，按相册 ID 分组并统计数量
     */
    private fun queryAlbums(context: Context,mediaType: MediaChooserType): List<MediaItem2> {
        var cursor: Cursor? = null
        try {
            // Security failures go to ErrorReporter and others to the host logger. In both cases
            // the cursor stays null and the method returns an empty list.
            cursor = getBucketQueryCursor(context, mediaType)
        } catch (e: SecurityException) {
            ErrorReporter.report(e)
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
        }
        try {
            if (cursor == null) return  emptyList()
            try {
                // Rows are grouped by bucket id. The first row the cursor returns for each bucket
                // becomes the cover, and the group size becomes the count. For example, buckets A,
                // A, B give album A with count 2 and album B with count 1, in order of first
                // appearance.
                val albums = mapCursor(cursor) { cursor ->
                    parseAlbum(cursor, mediaType)
                }.groupBy { albumIn -> albumIn.lastAlbumId }
                    .mapNotNull { (_, list) ->
                        list.firstOrNull()?.copy(lastAlbumCount = list.size)
                    }
                    .toList()

                return albums
            } finally {
                cursor.close()
            }
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
            return emptyList()
        }
    }

    /**
     * 执行媒体过滤操作
     *
     * 根据图片和视频选项对媒体信息进行过滤处理，
     * 通过服务发现机制加载对应的媒体项映射器。
     *
     * @param sequence 待过滤的媒体信息序列
     * @param options 媒体选择选项列表（包含图片和视频选项）
     * @return 过滤后的媒体信息序列
     */
    private fun filterByOptions(
        sequence: Sequence<MediaInfo>,
        options: List<PickUpOption>
    ): Sequence<MediaInfo> {
        // If either option is missing, the whole result is empty, images included.
        val imageOption = PickUpOptionUtils.findImageOption(options) ?: return emptySequence()
        val videoOption = PickUpOptionUtils.findVideoOption(options) ?: return emptySequence()

        // Each option uses the first registered provider whose accept returns true, and the
        // service list is iterated once for each option. With no match the provider is null.
        val imageProvider = ServiceFactory.iterator(MediaItemMapperProvider::class.java)
            .asSequence()
            .filter { it.accept(imageOption) }
            .firstOrNull()
        val videoProvider = ServiceFactory.iterator(MediaItemMapperProvider::class.java)
            .asSequence()
            .filter { it.accept(videoOption) }
            .firstOrNull()

        // With no provider, or when a provider's map returns null, the original info is kept. So
        // this lambda never returns null, and items are dropped only by the else branch below.
        val applyOption: (MediaInfo, PickUpOption, MediaItemMapperProvider?) -> MediaInfo? =
            { info, option, provider -> provider?.map(info, option) ?: info }

        // 按媒体类型选用对应的选项与映射器
        return sequence.mapNotNull { info ->
            when (info) {
                is ImageMediaInfo -> applyOption(info, imageOption, imageProvider)
                is GroupItem -> applyOption(info, videoOption, videoProvider)
                else -> null
            }
        }
    }

    /**
     * 查询视频媒体信息
     *
     * @param context 上下文
     * @param option 选择器选项
     * @return MediaPage 媒体分页结果
     */
    override suspend fun queryVideos(
        context: Context,
        option: PickUpOption,
        page: Int,
        pageSize: Int
    ): MediaPage {
        // The page number is passed as the loaderID argument, the same way as in queryImages.
        setPageSize(option.pageSize)
        val queryStartTime = SystemClock.elapsedRealtime()

        var cursor: Cursor? = null
        try {
            cursor = queryCursorOfType(context, MediaChooserType.VIDEO, page, pageSize)
        } catch (e: SecurityException) {
            ErrorReporter.report(e)
        } catch (e: Exception) {
            UgcDependencies.getsHostInstance().getLogger().report(e)
        }
        if (cursor == null) return MediaPage(0, emptyList())
        // The raw row count is taken before parseAlbumsFromVideos reads and closes the cursor.
        val mediaCount = cursor.count

        val startTime = SystemClock.elapsedRealtime()
        // This call closes the cursor, and any parse failure comes back as an empty list.
        val imageInfoList = parseAlbumsFromVideos(cursor)

        MediaChooserTelemetry.markFirstLoad(false)
        val res = MediaItemFilter.filter(imageInfoList.asSequence(), option).toList()
        UgcDependencies.getsHostInstance().getLogger().log(
            MediaChooserConfig.instance.getAlogTag(),
            "cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() - startTime}"
        )
        MediaChooserTelemetry.markSecondLoad(false)
        return MediaPage(mediaCount, res)
    }
}

/**
 * Walks the cursor through DurationUtils.cursorSequence and keeps only non-null results, but does
 * not close the cursor, so every caller closes it. crossinline is needed because mapper is called
 * from inside the sequence lambda.
 */
private inline fun <T> mapCursor(cursor: Cursor, crossinline mapper: (Cursor) -> T?): List<T> =
    DurationUtils.cursorSequence(cursor).mapNotNull { mapper(it) }.toList()
