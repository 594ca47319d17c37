package com.bytedance.mediachooser;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.bt;

import com.bytedance.mediachooser.model.ImageMediaInfo;
import com.bytedance.mediachooser.model.MediaInfo;
import com.bytedance.mediachooser.model.MediaItem2;
import com.bytedance.mediachooser.model.MediaPage;

public interface MediaService {
    Companion Companion = new Companion();

    /**
     * Suspend-style call. The result arrives through the Continuation, and the returned Object is
     * either that result or the coroutine suspended marker.
     */
    Object loadMediaItems(Context context, List<? extends PickUpOption> params, Continuation<? super List<MediaItem2>> callback);
    //加载媒体项

    Object processMediaItems(Context context, bt scope, List<? extends MediaInfo> items, PickUpOption option, Continuation<? super List<? extends MediaInfo>> callback);
    //处理媒体项

    MediaItem2 createPreviewItem(int param, Uri uri, boolean isVideo);
     //创建预览项

    MediaItem2 createCropItem(int columnCount, Uri uri, boolean flag);
    //创建裁剪项

    MediaItem2 createItem(int source, Uri destUri, boolean allowMultiple);
    //创建项

    MediaInfo resolveItem(Context context, Uri inputUri);
    //解析项

    Uri getDefaultUri();
    //返回默认URI

    int getMaxSelectCount();
    //返回最大选择数量

    Uri getCameraOutputUri();
     //返回相机输出URI

    Object pickMedia(Context context, PickUpOption config, int columnCount, int offset, Continuation<? super MediaPage> callback);
    //选择媒体

    Object pickMediaList(Context context, List<? extends PickUpOption> params, int size, int offset, Continuation<? super MediaPage> callback);

    /**
     * Suspend-style like the other Continuation methods. The MediaPage is delivered through the
     * callback.
     */
    Object pickMediaFromOption(Context context, PickUpOption option, int page, int size, Continuation<? super MediaPage> callback);
    //从选项中选择媒体

    Uri getVideoOutputUri();
     //返回视频输出URI

    ImageMediaInfo resolveMedia(Context context, Uri inputUri);
    //解析媒体

    public final class Companion {
         /**
          * Every call creates a new MediaQueryRepository. A caller that needs shared state must
          * keep the returned instance.
          */
         public MediaService createService() {
            return new MediaQueryRepository();
            //返回媒体查询仓库
        }
    }
}
