/*
 * Defines the chooser's state holder: initialization, loading and refreshing media, selection,
 * limits and layout values, plus LiveData for folders, albums, the current item, loading and
 * capture state. loadMediaItem follows the coroutine calling convention. The Companion supplies a
 * default-argument bridge for loadMediaInfoList.
 */
package com.bytedance.mediachooser;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.bytedance.mediachooser.model.AlbumInfo;
import com.bytedance.mediachooser.model.MediaFolder;
import com.bytedance.mediachooser.model.MediaInfo;
import com.bytedance.mediachooser.model.MediaItem2;

/**
 * 核心状态管理接口
 */
public interface MediaChooserViewModel {
    //初始化
   void init(Context context);
   
    //加载媒体信息列表
    void loadMediaInfoList(Context context, boolean includeExisting);

    //添加媒体项
    void addMediaItem(MediaItem2 item);
    
    //刷新
    void refresh(Context context);
    
    //选择项
    void selectItem(MediaInfo item);
    
    //获取当前的PickUpOption
    PickUpOption getPickUpOption();
    
   

    //是否多选
    boolean isMultiSelect();
    
    //最大选择数量
    int getMaxCount();
  
    //最小持续时间
    long getMinDuration();
    
    //设置最大选择数量
    void setMaxSelection(int count);
    
    //可观察的数据
    LiveData<List<AlbumInfo>> getFolderList();
    /**
     * Emits MediaFolder lists, while getFolderList emits AlbumInfo lists.
     */
    LiveData<List<MediaFolder>> getAlbumList();
    LiveData<MediaItem2> getCurrentItem();
     
    //获取选项
    MediaChooserOptions getOptions();
    
    /**
     * Returns a plain int rather than LiveData, so callers must query it again to see changes.
     */
    int getColumnCount();
    //获取列数
    
    int getPreviewSize();
    //获取预览大小
    
    int getSelectedCount();
    //获取选中数量
    
    LiveData<Boolean> isCapturing();
    //是否捕获中
    
    List<MediaInfo> getSelectedItems();
    //获取选中项
       
    LiveData<Boolean> isLoading();
    //是否加载中
       
    int getSpanCount();
    //获取跨度

    Object loadMediaItem(Context context, Uri itemUri, boolean isCloud, Continuation<? super MediaInfo> continuation);
    //加载媒体项
   
final class Companion {
     /**
      * Bit value 2 of flags marks includeExisting as omitted and replaces it with false; no bit is
      * checked for context, which is always passed through. For example, flags = 2 with
      * includeExisting = true calls loadMediaInfoList(context, false), while flags = 0 keeps true.
      */
     public static void loadMediaInfoList$default( MediaChooserViewModel viewModel, Context context, boolean includeExisting, int flags, Object unused) {
        // A non-null final argument signals a super call with defaults, which this bridge refuses.
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadMediaInfoList");
        }
        if ((flags & 2) != 0) {
            includeExisting = false;
        }
        viewModel.loadMediaInfoList(context, includeExisting);
    }
}
}
