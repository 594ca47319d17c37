/*
 * Holds the chooser's module tag, logging tag and the request codes 4096 to 4099 as mutable
 * statics, read through getters on the singleton instance. The enabled flag is computed during
 * class initialization by resolving ConfigProvider and reading its options. The first use of this
 * class therefore triggers that lookup, and an exception there fails class initialization with
 * ExceptionInInitializerError.
 */
package com.bytedance.mediachooser;

/**
 * 配置入口
 */
public final class MediaChooserConfig {
     //模块标识符
    public static final String moduleTag = "ugc_media_chooser";
    	
    // 单例实例
    public static final MediaChooserConfig instance = new MediaChooserConfig();
    
    // 图片选择请求码
   public static int pictureRequestCode = 4096;
    
    // 视频选择请求码 
     public static int videoRequestCode = 4097;
    
    // 拍照请求码 
   public static int cameraRequestCode = 4098;

    // The mixed (pictures and videos) gallery's album id.
    public static int galleryRequestCode = 4099;
    
    // 日志标签 
   public static String alogTag = "media_chooser_alog_tag";

    
    // 配置开关状态
    public static final boolean enabled = ConfigProvider.Companion.resolveProvider()
                                                                 .getOptions()
                                                                 .isEnabled();
    
    // Getter 方法
    public int getPictureRequestCode() {
        // Reads the static field, so a reassignment of pictureRequestCode is seen by every caller.
        return pictureRequestCode;
    }
    
    public int getVideoRequestCode() {
        return videoRequestCode;
    }
    
    public int getGalleryRequestCode() {
        return galleryRequestCode;
    }

    public int getCameraRequestCode() {
        return cameraRequestCode;
    }
    
    public String getAlogTag() {
        return alogTag;
    }
    
    public boolean isEnabled() {
        // Fixed at class load; later option changes do not reach it.
        return enabled;
    }
}
