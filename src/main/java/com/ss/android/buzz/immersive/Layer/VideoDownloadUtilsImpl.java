/*
 * Reports cache status from VideoDownloader and VideoDownloadCenter, turns article JSON or models
 * into Article objects for the center, and fetches share files to a local path. The main path,
 * downloadVideo, checks the network and may ask for confirmation off Wi-Fi. downloadVideo2 then
 * either calls startDownload on a bound service that is already downloading, or binds
 * VideoDownloadService, whose connection callback starts the download from the key, title,
 * position and helper saved in fields. Those fields, the success flag and the error log are per
 * instance, so overlapping calls overwrite each other's values. Each downloadVideo that gets past
 * its helper check sends one TryDownloadReporter event.
 */
package com.ss.android.buzz.immersive.Layer;

import android.app.Activity;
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
import com.ss.android.application.article.video.download.VideoDownloadService;
import com.ss.android.application.article.video.trydownload.TryDownloadReporter;
import com.ss.android.application.article.video.utils.PreloadSizeCache;
import com.ss.android.bean.download.DownloadCancelEvent;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.ArticleModelExtKtKt;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.buzz.videodowload.VideoDownloader;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.dialog.alert.AlertDialogBuilder;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.callback.DownloadCallback;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.videopreload.VideoPreloadManager;

import id.co.quavinia.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 后台下载视频的工具类
 */
public final class VideoDownloadUtilsImpl implements IVideoDownloadUtils {

  /**
   * Starts true, so the first non-Wi-Fi download asks for confirmation. The yes button sets it
   * false, and later non-Wi-Fi calls on this instance then skip the dialog and download directly.
   * The no button leaves it true.
   */
  public boolean mAutoDownloadAllowed = true;
  /**
   * Set from the binder in onServiceConnected and cleared on disconnect. It is null until the
   * first bind completes, and downloadVideo2 then binds instead of calling startDownload directly.
   */
  public VideoBitrateSelector mDownloadService;
  /**
   * mVideoKey, mTitle and mPosition are stored by downloadVideo2 before binding, because
   * onServiceConnected receives none of them and reads them from here later.
   */
  public String mVideoKey;

  /**
   * Hands the article straight to the shared VideoDownloadCenter. showDownloadDialog ends here,
   * and startDownload's subscriber makes the same center call directly.
   */
  public void downloadArticle(Context context, Article article, DownloadCallback callback) {
    VideoDownloadCenter.getInstance().download(context, article, callback);
  }

  public String mTitle;
  public VideoCoreModel.Position mPosition;
  /**
   * Assigned at the start of downloadVideo and read again in onServiceConnected, so a connection
   * that completes late uses the helper from the most recent downloadVideo call.
   */
  public EventParamHelper mEventParamHelper;

  /**
   * One connection object is passed to every bindService call made by this instance.
   */
  public ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      VideoDownloadUtilsImpl.this.mDownloadService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // A binder of any other type is ignored: mDownloadService stays unchanged and nothing
      // starts.
      if (iBinder instanceof VideoBinder) {
        mDownloadService = ((VideoBinder) iBinder).getService();
        // VideoDownloader.INSTANCE is installed before the download starts only when the settings
        // flag is on; otherwise setDownloader is not called, and downloadVideo may later find no
        // downloader.
        if (BuzzSettings.INSTANCE.getBuzzVideoDownloaderConfig().getValue()
            .isEnableVideoDownloader()) {
          mDownloadService.setDownloader(VideoDownloader.INSTANCE);
        }
        // Starts the pending request from the saved fields, passing null as the last argument just
        // like the already-bound path in downloadVideo2.
        mDownloadService.startDownload(mVideoKey, mTitle, mPosition, mEventParamHelper, null);
      }
    }
  };

  @Override
  public FILEDOWNLOADSTATUS getDownloadStatus(String url) {
    int cacheStatus;
    // With the downloader flag on, VideoDownloader is asked first, and VideoDownloadCenter is
    // consulted only when it reports 0. With the flag off, only the center is asked.
    if ((BuzzSettings.INSTANCE.getBuzzVideoDownloaderConfig().getValue().isEnableVideoDownloader())) {
      cacheStatus = VideoDownloader.INSTANCE.getCacheStatus(url);
      if (cacheStatus == 0) {
        cacheStatus = VideoDownloadCenter.getInstance().getCacheStatus(url, true);
      }
    } else {
      cacheStatus = VideoDownloadCenter.getInstance().getCacheStatus(url, true);
    }

    // Status 1 gives PARTIAL_DOWNLOAD, 2 gives FULL_DOWNLOAD, and any other value, including 0,
    // gives NONE_DOWNLOAD. For example, downloader status 0 followed by center status 2 returns
    // FULL_DOWNLOAD.
    if (cacheStatus != 1) {
      return cacheStatus != 2
          ? FILEDOWNLOADSTATUS.NONE_DOWNLOAD
          : FILEDOWNLOADSTATUS.FULL_DOWNLOAD;
    } else {
      return FILEDOWNLOADSTATUS.PARTIAL_DOWNLOAD;
    }
  }

  /**
   * mDownloadSuccess and mErrorLog are reset by each downloadVideo and accumulated during it;
   * their final values go to TryDownloadReporter. Markers are appended without separators, so two
   * failures read "VideoDownloadService DeadVideoDownloader Null".
   */
  public Boolean mDownloadSuccess = true;
  public String mErrorLog = "";
  /**
   * Written only by getTitle. It is cleared before each resolveLocalPath download and set to the
   * exception message when that download throws.
   */
  public String mErrorMessage = "";

  /**
   * Returns nothing and stores its argument in mErrorMessage; resolveLocalPath uses it to record
   * the last download error.
   */
  public void getTitle(String originUrl) {
    mErrorMessage = originUrl;
  }

  /**
   * videoUrl is parsed as an article JSON object, not fetched. group_id, item_id and aggr_type
   * construct the Article, parseJson fills in the rest, and the center download then runs on the
   * main thread.
   */
  @Override
  public void startDownload(Context context, final String videoUrl, final DownloadCallback callback) {
    final Context localContext = context;
    // Parsing runs on the network IO scheduler, and the result is observed on the Android main
    // thread before download is called.
    Observable.just(videoUrl).observeOn(NetworkExecutors.ioScheduler()).map(new Func1() {
      @Override
      public Object call(Object obj) {
        Article article;
        try {
          JSONObject articleJson = new JSONObject(videoUrl);
          // optLong and optInt return 0 for missing or non-numeric keys, so JSON without ids still
          // builds an Article with ids of 0.
          long groupId = articleJson.optLong("group_id");
          long itemId = articleJson.optLong("item_id");
          int aggrType = articleJson.optInt("aggr_type");
          article = new Article(groupId, itemId, aggrType);
          article.parseJson(localContext, articleJson);

          // A missing "video" key leaves the immersive flag as parsed.
          JSONObject videoObject = articleJson.optJSONObject("video");
          if (videoObject != null) {
            // Only an immersive value of exactly 1 sets the flag; 0, an absent key or any other
            // number clears it.
            article.mIsImmersive = videoObject.optInt("immersive", 0) == 1;
          }
        } catch (Exception e) {
          // A parse failure yields null rather than an error, and that null reaches handleArticle
          // through onNext.
          article = null;
        }

        return article;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(Object o) {
        handleArticle((Article) o);
      }

      public void handleArticle(Article article) {
        VideoDownloadCenter.getInstance().download(localContext, article, callback);
      }
    });
  }

  /**
   * Shows no dialog itself: it converts the model to an Article, copies the immersive flag from
   * its video when that is set, and passes the result to downloadArticle.
   */
  @Override
  public void showDownloadDialog(Context context, ArticleModel articleModel, DownloadCallback callback) {
    Article article = ArticleModelExtKtKt.toArticle(articleModel, AppInit.application, null, false);
    BuzzVideo video = articleModel.getVideo();
    // A null getImmersiveEnable keeps whatever toArticle produced; 1 sets the flag true and any
    // other value sets it false.
    if (video != null && video.getImmersiveEnable() != null) {
      article.mIsImmersive = video.getImmersiveEnable() == 1;
    }
    downloadArticle(context, article, callback);
  }

  @Override
  public String resolveLocalPath(String url) {
    String videoFileExt =
        ShareConfigHolder.getInstance().shareConfig.getValue().share_video_direct_logo_name;

    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(videoFileExt)) {
      // Clears mErrorMessage so that a message from an earlier failure is not left behind after a
      // success.
      getTitle("");
      String filePath = null;

      try {
        filePath = ServiceFactory.getServiceOrNull(NetClientService.class).downloadFile(url, videoFileExt, 0);
      } catch (Exception e) {
        getTitle(e.getMessage());
      }

      // After a failure filePath is still null, and the reason is left in mErrorMessage.
      return filePath;
    } else {
      return null;
    }
  }

  /**
   * Builds the dialog but does not show it; the caller calls show. Only a neutral button is set,
   * and it is wired to clickListener.
   */
  private Dialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener clickListener) {
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(context.getString(R.string.as5));
    builder.setMessage(context.getString(R.string.as_));
    builder.setNeutralButton(context.getResources().getText(R.string.rb), clickListener);
    builder.setCancelable(true);
    return builder.create();
  }

  /**
   * Also only builds the dialog: the negative button runs cancelClickListener and the positive
   * button runs yesClickListener.
   */
  private Dialog showNonWifiDialog(Context context, DialogInterface.OnClickListener yesClickListener,
                                   DialogInterface.OnClickListener cancelClickListener) {
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(context.getString(R.string.as5));
    builder.setMessage(context.getString(R.string.as4));
    builder.setNegativeButton(context.getResources().getText(R.string.p0), cancelClickListener);
    builder.setPositiveButton(context.getResources().getText(R.string.as6), yesClickListener);
    builder.setCancelable(true);
    return builder.create();
  }

  @Override
  public void downloadVideo(final Activity activity, final String videoKey, final String title, final EventParamHelper eventParamHelper, final VideoCoreModel.Position position) {
    mDownloadSuccess = true;
    mErrorLog = "";
    mEventParamHelper = eventParamHelper;
    // Without a helper the call returns before any dialog or report, leaving only the
    // ErrorReporter entry.
    if (mEventParamHelper == null) {
      ErrorReporter.report(new IllegalStateException("mEventParamHelper NULL in tryDownloadVideoByUrl"));
      return;
    }
    // With no network, only the error dialog appears and no download starts; the report below
    // still runs.
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      try {
        this.showNetworkErrorDialog(activity, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      } catch (Exception e) {
        // A dialog that throws on show is recorded for the report instead of propagating.
        mDownloadSuccess = false;
        mErrorLog = mErrorLog + "NetworkErrorDialog Crash";
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }

    } else if (NetworkUtils.getNetworkType(activity) != NetworkUtils.NetworkType.WIFI && this.mAutoDownloadAllowed) {
      // Reached off Wi-Fi while confirmation is still required. The show event is sent only if
      // show() did not throw.
      try {
        this.showNonWifiDialog(activity, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            EventHelper.AlertClickEvent event = new EventHelper.AlertClickEvent();
            event.mAlertId = "non_wifi_download_window";
            event.choose = "yes";
            EventDispatcher.sendEventInContext(activity, event);
            mAutoDownloadAllowed = false;
            // Only the yes button starts the download, and it runs after downloadVideo has already
            // returned and reported.
            downloadVideo2(activity, videoKey, title, eventParamHelper, position);
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            EventHelper.AlertClickEvent event = new EventHelper.AlertClickEvent();
            event.mAlertId = "non_wifi_download_window";
            event.choose = "no";
            EventDispatcher.sendEventInContext(activity, event);
            // The no button posts a DownloadCancelEvent with reason 4g_deny on the default
            // EventBus.
            EventBus.getDefault().post(new DownloadCancelEvent("4g_deny"));
          }
        }).show();
        EventHelper.AlertShowEvent showEvent = new EventHelper.AlertShowEvent();
        showEvent.mAlertId = "non_wifi_download_window";
        EventDispatcher.sendEventInContext(activity, showEvent);
      } catch (Exception e) {
        mDownloadSuccess = false;
        mErrorLog = mErrorLog + "NetworkStatusDialog Crash";
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }
    } else {
      // Reached on Wi-Fi, or once confirmation has already been given, so the download starts at
      // once.
      downloadVideo2(activity, videoKey, title, eventParamHelper, position);
    }

    // Checked after the branch above: a bound service that is not downloading, or that has no
    // downloader, marks the attempt failed. A null service adds nothing.
    VideoBitrateSelector service = this.mDownloadService;
    if (service != null && !service.isDownloading()) {
      this.mDownloadSuccess = false;
      this.mErrorLog += "VideoDownloadService Dead";
    }

    service = this.mDownloadService;
    if (service != null && service.getDownloader() == null) {
      this.mDownloadSuccess = false;
      this.mErrorLog += "VideoDownloader Null";
    }

    // A null key is reported as the literal "Key Null". position is dereferenced for its name, so
    // it must be non-null.
    String key = videoKey != null ? videoKey : "Key Null";
    TryDownloadReporter.INSTANCE
        .reportTryDownload(eventParamHelper, this.mDownloadSuccess, this.mErrorLog, key,
            position.name());
  }


  /**
   * Saves the key, title and position for onServiceConnected, then reuses the bound service if it
   * is already downloading, or binds VideoDownloadService so the connection callback starts the
   * download.
   */
  private void downloadVideo2(Activity activity, String videoKey, String title, EventParamHelper eventParamHelper, VideoCoreModel.Position position) {
    mVideoKey = videoKey;
    mTitle = title;
    mPosition = position;
    VideoBitrateSelector service = this.mDownloadService;
    // A bound but idle service also goes through bindService instead of a direct startDownload
    // call.
    if (service != null && service.isDownloading()) {
      this.mDownloadService.startDownload(videoKey, title, position, eventParamHelper, null);
    } else {
      VideoDownloadService.INSTANCE.bindService(activity, mServiceConnection);
    }

  }

  @Override
  public void cancelDownload(int position) {
    PreloadSizeCache.INSTANCE.clearSizes(position);
  }

  @Override
  public void clearDownloads() {
    (new NamedThreadTask(new Runnable() {
      @Override
      public final void run() {
        VideoPreloadManager.INSTANCE.clear();
      }
    }, "video-preload-clear", true)).start();
  }

}
