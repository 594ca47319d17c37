/*
 * Starts and tracks video downloads behind IVideoDownloadUtils through one lazily created shared
 * instance. downloadVideo checks connectivity and may ask before using a non-Wi-Fi network. It
 * then either forwards the request to a download service that is already running or binds one. The
 * binding callback reads the category, entry point, position and event helper saved in fields, so
 * those fields must be set before binding. After each attempt the manager records whether the
 * service and downloader look usable and reports the outcome, while the other methods hand article
 * downloads, cache lookups, clearing and local file resolution to shared download helpers.
 */
package com.ss.android.buzz.videodowload;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.video.VideoBinder;
import com.ss.android.application.article.video.api.IVideoDownloadUtils;
import com.ss.android.application.article.video.api.VideoBitrateSelector;
import com.ss.android.application.article.video.download.VideoDownloadCenter;
import com.ss.android.application.article.video.download.VideoDownloadServiceBinder;
import com.ss.android.application.article.video.download.VideoPreloadManager;
import com.ss.android.application.article.video.trydownload.TryDownloadReporter;
import com.ss.android.application.article.video.utils.PreloadSizeCache;
import com.ss.android.bean.event.DownloadCancelEvent;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.ArticleUtils;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.callback.DownloadCallback;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.uilib.dialog.alert.AlertDialogBuilder;

import id.co.quavinia.R;

import org.json.JSONObject;

import rx.a.b.a_2;
import rx.b.g;
import rx.c_2;
import rx.i;

public class VideoDownloadManager
  implements IVideoDownloadUtils
{
  /**
   * Created lazily by getInstance; volatile so the double-checked locking there publishes a fully
   * built instance to other threads.
   */
  public static volatile VideoDownloadManager sInstance;
  public String mCategoryName;
  public String mEnterFrom;
  /**
   * Set when the download service connects and cleared when it disconnects; null means there is no
   * bound service, which makes startDownload bind one and makes downloadVideo skip its health
   * checks.
   */
  public VideoBitrateSelector mVideoDownloadService;
  /**
   * Starts true and becomes false after the user accepts the non-Wi-Fi prompt; because the
   * instance is shared, later downloads then start without asking again.
   */
  public boolean mNonWifiPromptEnabled = true;
  public VideoCoreModel.Position mPosition;
  public EventParamHelper mEventParamHelper;
  public ServiceConnection mServiceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      VideoDownloadManager.this.mVideoDownloadService = null;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
      // Binders of any other type are ignored, leaving the service reference unchanged and
      // starting no download.
      if ((binder instanceof VideoBinder))
      {
        VideoDownloadManager.this.mVideoDownloadService = ((VideoBinder)binder).getService();
        // The custom VideoDownloader is installed only when the remote downloader config enables
        // it; otherwise none is set here, and downloadVideo adds "VideoDownloader Null" if
        // getDownloader returns null.
        if (((BuzzSettings.VideoDownloaderConfig)BuzzSettings.INSTANCE.getBuzzVideoDownloaderConfig().getValue()).isEnableVideoDownloader()) {
          VideoDownloadManager.this.mVideoDownloadService.setDownloader(VideoDownloader.INSTANCE);
        }
        // Uses the values startDownload stored before binding, because the connection callback has
        // no other way to receive them.
        VideoDownloadManager.this.mVideoDownloadService.startDownload(VideoDownloadManager.this.mCategoryName, VideoDownloadManager.this.mEnterFrom, VideoDownloadManager.this.mPosition, VideoDownloadManager.this.mEventParamHelper, null);
      }
    }
  };
  /**
   * Reset at the start of every downloadVideo call; failure reasons are appended without
   * separators, so two failures read as "VideoDownloadService DeadVideoDownloader Null".
   */
  public Boolean mDownloadValid = Boolean.valueOf(true);
  public String mFailReason = "";
  /**
   * Holds the message of the last exception thrown in resolveLocalPath, or is empty after a call
   * that reached the download without throwing.
   */
  public String mErrorMessage = "";
  
  public void startArticleDownload(Context context, Article article, DownloadCallback callback)
  {
    VideoDownloadCenter.getInstance().startDownload(context, article, callback);
  }
  
  @Override
  public void showDownloadDialog(Context context, ArticleModel articleModel, DownloadCallback callback)
  {
    // Converts the model to an Article with the application context and starts the download
    // directly; the immersive flag is copied only when the video carries one, so 1 gives true, any
    // other value gives false, and a missing value leaves the Article's own setting.
    Application application = AppInit.application;
    Article article = ArticleUtils.toArticle(articleModel, application, null, false);
    BuzzVideo video = articleModel.getVideo();
    if ((video != null) && (video.getImmersiveEnable() != null)) {
      article.mIsImmersive = (video.getImmersiveEnable().intValue() == 1);
    }
    startArticleDownload(context, article, callback);
  }
  
  @Override
  public void startDownload(final Context context, final String url, final DownloadCallback callback)
  {
    // The given string is parsed as article JSON, with NetworkExecutors' background scheduler
    // passed in, and the resulting Article is handed to VideoDownloadCenter together with the
    // caller's callback.
    c_2.a(url).a(NetworkExecutors.getBackgroundScheduler()).b(new g()
    {
      @Override
      public Object call(Object o)
      {
        return parseArticle((String) o);
      }

      public Article parseArticle(String jsonString)
      {
        Article article;
        try
        {
          // Parses the captured url string; missing ids read as 0, so
          // {"group_id":5,"video":{"immersive":1}} yields Article(5, 0, 0) marked immersive.
          JSONObject object = new JSONObject(url);
          long groupId = object.optLong("group_id");
          long itemId = object.optLong("item_id");
          int aggrType = object.optInt("aggr_type");
          article = new Article(groupId, itemId, aggrType);
          article.parseFromJson(context, object);
          JSONObject videoObject = object.optJSONObject("video");
          if (videoObject != null) {
            article.mIsImmersive = (videoObject.optInt("immersive", 0) == 1);
          }
        }
        catch (Exception e)
        {
          // Any parse failure yields a null Article rather than an error.
          article = null;
        }
        return article;
      }
    }).a(a_2.a()).b(new i()
    {
      @Override
      public void onNext(Object o)
      {
        downloadArticle((Article) o);
      }
      
      @Override
      public void onCompleted() {}
      
      public void downloadArticle(Article article)
      {
        VideoDownloadCenter.getInstance().startDownload(context, article, callback);
      }
      
      // Errors are dropped without notifying the callback.
      @Override
      public void onError(Throwable e) {}
    });
  }
  
  public static VideoDownloadManager getInstance()
  {
    // The unsynchronized read avoids locking once the instance exists, and the second check inside
    // the lock stops two threads from each creating one.
    if (sInstance == null) {
      synchronized (VideoDownloadManager.class)
      {
        if (sInstance == null) {
          sInstance = new VideoDownloadManager();
        }
      }
    }
    return sInstance;
  }
  
  @Override
  public void clearDownloads()
  {
    // Clears all preloaded videos on a separate named thread, so the caller does not wait for it.
    new NamedThreadTask(new Runnable()
    {
      @Override
      public void run()
      {
        VideoPreloadManager.INSTANCE.clearAll();
      }
    }, "video-preload-clear", true).start();
  }
  
  public void setErrorMessage(String errorMessage)
  {
    this.mErrorMessage = errorMessage;
  }
  
  @Override
  public IVideoDownloadUtils.FILEDOWNLOADSTATUS getDownloadStatus(String url)
  {
    int status;
    // With the custom downloader enabled, its cache is asked first and VideoDownloadCenter is
    // asked only when it reports 0; for example, downloader 0 and center 2 gives FULL_DOWNLOAD,
    // while downloader 1 gives PARTIAL_DOWNLOAD without asking the center.
    if (((BuzzSettings.VideoDownloaderConfig)BuzzSettings.INSTANCE.getBuzzVideoDownloaderConfig().getValue()).isEnableVideoDownloader())
    {
      status = VideoDownloader.INSTANCE.getCacheStatus(url);
      if (status == 0) {
        status = VideoDownloadCenter.getInstance().getCacheStatus(url, true);
      }
    }
    else
    {
      status = VideoDownloadCenter.getInstance().getCacheStatus(url, true);
    }
    switch (status)
    {
    case 1: 
      return IVideoDownloadUtils.FILEDOWNLOADSTATUS.PARTIAL_DOWNLOAD;
    case 2: 
      return IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD;
    // Every status other than 1 or 2, including 0 and unknown codes, maps to NONE_DOWNLOAD.
    default: 
      return IVideoDownloadUtils.FILEDOWNLOADSTATUS.NONE_DOWNLOAD;
    }
  }
  
  @Override
  public String resolveLocalPath(String url)
  {
    String logoName = ShareConfigHolder.getInstance().shareSettings.getValue().share_video_direct_logo_name;
    boolean empty = StringUtils.isEmpty(url);
    String result = null;
    // Downloads only when both the URL and the configured share logo name are non-empty; otherwise
    // it returns null without touching mErrorMessage.
    if ((!empty) && (!StringUtils.isEmpty(logoName)))
    {
      // Cleared first so that a message left by an earlier failure does not outlive a successful
      // call.
      setErrorMessage("");
      try
      {
        result = ServiceFactory.getServiceOrNull(NetClientService.class).downloadToFile(url, logoName, 0);
      }
      catch (Exception e)
      {
        // On failure the result stays null and the exception message is kept for the caller to
        // read.
        setErrorMessage(e.getMessage());
      }
    }
    return result;
  }
  
  @Override
  public void cancelDownload(int id)
  {
    // Only the cached preload sizes for this id are dropped; this method touches no running
    // download.
    PreloadSizeCache.INSTANCE.clearSizes(id);
  }
  
  private Dialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener listener)
  {
    // Builds the dialog but does not show it; the caller shows it and catches any failure. A
    // single neutral button runs the listener, and back-press cancelling is allowed.
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(context.getString(R.string.as5));
    builder.setMessage(context.getString(R.string.as_));
    builder.setNeutralButton(context.getResources().getText(R.string.rb), listener);
    builder.setCancelable(true);
    return builder.create();
  }
  
  private Dialog showNonWifiDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    // Two-button variant: the negative button rejects the non-Wi-Fi download and the positive one
    // accepts it, with both listeners supplied by downloadVideo.
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(context.getString(R.string.as5));
    builder.setMessage(context.getString(R.string.as4));
    builder.setNegativeButton(context.getResources().getText(R.string.p0), negativeListener);
    builder.setPositiveButton(context.getResources().getText(R.string.as6), positiveListener);
    builder.setCancelable(true);
    return builder.create();
  }
  
  private void startDownload(Activity activity, String categoryName, String enterFrom, EventParamHelper eventParamHelper, VideoCoreModel.Position position)
  {
    // These fields must be stored before binding, because onServiceConnected reads them to start
    // the download once the service arrives; mEventParamHelper is already set by downloadVideo.
    this.mCategoryName = categoryName;
    this.mEnterFrom = enterFrom;
    this.mPosition = position;
    // A service that is already bound and downloading receives the request directly; otherwise the
    // service is bound and the connection callback starts the download.
    if ((this.mVideoDownloadService != null) && (this.mVideoDownloadService.isDownloading()))
    {
      this.mVideoDownloadService.startDownload(categoryName, enterFrom, position, eventParamHelper, null);
      return;
    }
    VideoDownloadServiceBinder.INSTANCE.bindService(activity, this.mServiceConnection);
  }
  
  @Override
  public void downloadVideo(final Activity activity, final String categoryName, final String enterFrom, final EventParamHelper eventParamHelper, final VideoCoreModel.Position position)
  {
    // Outcome state is reset on each call, filled in by the dialog and service checks, and then
    // sent once by reportTryDownload at the end.
    this.mDownloadValid = Boolean.valueOf(true);
    this.mFailReason = "";
    this.mEventParamHelper = eventParamHelper;
    // Without the event helper nothing is shown, started or sent to TryDownloadReporter; only an
    // error report goes out.
    if (this.mEventParamHelper == null)
    {
      ErrorReporter.report(new IllegalStateException("mEventParamHelper NULL in tryDownloadVideoByUrl"));
      return;
    }
    // With no network the user sees only an error dialog and no download starts, though the
    // outcome is still reported below.
    if (!NetworkUtils.isNetworkAvailable(activity))
    {
      try
      {
        Dialog errorDialog = showNetworkErrorDialog(activity, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        errorDialog.show();
      }
      catch (Exception e)
      {
        this.mDownloadValid = Boolean.valueOf(false);
        this.mFailReason = (this.mFailReason + "NetworkErrorDialog Crash");
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }
    }
    else if ((NetworkUtils.getNetworkType(activity) != NetworkUtils.NetworkType.WIFI) && (this.mNonWifiPromptEnabled))
    {
      // On mobile data the download waits for the user's choice in the dialog, while this method
      // goes straight on to the checks and the report without waiting.
      try
      {
        final String key = categoryName;
        Dialog nonWifiDialog = showNonWifiDialog(activity, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
            EventHelper.AlertClickEvent clickEvent = new EventHelper.AlertClickEvent();
            clickEvent.mAlertId = "non_wifi_download_window";
            clickEvent.choose = "yes";
            EventDispatcher.sendEventInContext(activity, clickEvent);
            // Accepting turns the prompt off for the rest of this instance's life before the
            // download starts, so the next call goes straight to startDownload.
            VideoDownloadManager.this.mNonWifiPromptEnabled = false;
            VideoDownloadManager.this.startDownload(activity, key, enterFrom, eventParamHelper, position);
          }
        }, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
            EventHelper.AlertClickEvent clickEvent = new EventHelper.AlertClickEvent();
            clickEvent.mAlertId = "non_wifi_download_window";
            clickEvent.choose = "no";
            EventDispatcher.sendEventInContext(activity, clickEvent);
            // Declining passes a DownloadCancelEvent tagged "4g_deny" into the greenrobot EventBus
            // package.
            org.greenrobot.eventbus.c.a().e(new DownloadCancelEvent("4g_deny"));
          }
        });
        nonWifiDialog.show();
        EventHelper.AlertShowEvent showEvent = new EventHelper.AlertShowEvent();
        showEvent.mAlertId = "non_wifi_download_window";
        EventDispatcher.sendEventInContext(activity, showEvent);
      }
      catch (Exception e)
      {
        this.mDownloadValid = Boolean.valueOf(false);
        this.mFailReason = (this.mFailReason + "NetworkStatusDialog Crash");
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }
    }
    else
    {
      startDownload(activity, categoryName, enterFrom, eventParamHelper, position);
    }
    // These checks see the service as it is at this moment; while binding is still in progress or
    // a dialog is open it can be null, and then neither reason is added.
    if ((this.mVideoDownloadService != null) && (!this.mVideoDownloadService.isDownloading()))
    {
      this.mDownloadValid = Boolean.valueOf(false);
      this.mFailReason += "VideoDownloadService Dead";
    }
    if ((this.mVideoDownloadService != null) && (this.mVideoDownloadService.getDownloader() == null))
    {
      this.mDownloadValid = Boolean.valueOf(false);
      this.mFailReason += "VideoDownloader Null";
    }
    // A null category is reported as "Key Null", and the position's enum name is sent as it is.
    String reportKey = categoryName == null ? "Key Null" : categoryName;
    TryDownloadReporter.INSTANCE.reportTryDownload(this.mEventParamHelper, this.mDownloadValid.booleanValue(), this.mFailReason, reportKey, position.name());
  }
}
