/*
 * Serves the NetClientService binding for article-related calls by turning each one into a request
 * on Retrofit-style service proxies built over the TTNet article client. Each request method runs
 * preRequest() first, then executes the call synchronously on the calling thread and returns the
 * response body. The two video methods also decode that body with Gson into an ApiResponse wrapper
 * and return a single field from its data. Exceptions from execute() or the service lookups
 * propagate to the caller.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.TTNetFacade;
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClient;
import com.bytedance.ttnet_wrapper.apiclient.service.ArticleClient;
import com.google.gson.k;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.model.ApiResponse;
import com.ss.android.application.article.share.video.ShareVideoUtils;
import com.ss.android.application.article.video.RequestHandler;
import com.ss.android.application.article.video.VideoUrlWrapper;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.utils.GsonProvider;

import java.util.List;
import java.util.Map;

@ServiceBinding(value = NetClientService.class)
public class ArticleApiClient extends BaseApiClient implements NetClientService {
  public final TTNetApiClient ttNetClient;
  public final ArticleClient requestFactory;

  public IArticleApiServiceForTTNet articleApi;
  public IArticleApiServiceForTTNet jsBridgeApi;

  /**
   * Both proxies are created eagerly from the same factory and base URL, so the TTNet facade must
   * already be usable when this service is instantiated.
   */
  public ArticleApiClient() {
    ttNetClient = TTNetFacade.INSTANCE.getFrameClient();

    requestFactory = TTNetFacade.INSTANCE.getArticleClient();
    articleApi = requestFactory.createService(UrlConstants.API_BASE_URL, IArticleApiServiceForTTNet.class);
    jsBridgeApi = requestFactory.createService(UrlConstants.API_BASE_URL, IArticleApiServiceForTTNet.class);
  }

  @Override
  public String postAdDislike(k dislikeInfo) throws Exception {
    preRequest();
    return articleApi.postAdDislike(UrlConstants.MAX_LENGTH, dislikeInfo).execute().body();
  }

  @Override
  public String deleteArticle(String jsonBody) throws Exception {
    preRequest();
    return articleApi.deleteArticle(UrlConstants.MAX_LENGTH, toRequestBody(jsonBody)).execute().body();
  }

  @Override
  public String getLocalPullMessage(Map<String, Object> req) throws Exception {
    // A null request map returns null at once, without calling preRequest() or sending anything.
    if (req == null) return null;
    preRequest();
    return articleApi.getLocalPullMessage(UrlConstants.MAX_LENGTH, req).execute().body();
  }

  @Override
  public List<BitrateModel> getVideoBitrateUrls(String videoId) throws Exception {
    // The video id is turned into the query map by RequestHandler.parseJson with its flag set to
    // true, before preRequest(), so anything thrown there happens before any request is sent.
    final Map<String, Object> req = ServiceFactory.getService(RequestHandler.class).parseJson(videoId, true);
    preRequest();
    String responseStr = articleApi.getPGCVideoBitrateLink(UrlConstants.MAX_LENGTH, req).execute().body();
    final ApiResponse<VideoUrlWrapper> apiResponse =
            GsonProvider.getGson().fromJson(responseStr, new TypeToken<ApiResponse<VideoUrlWrapper>>() {}.getType());
    // The result is null unless the response reports success and carries data; a success flag with
    // no data object still yields null rather than an empty list.
    return apiResponse.isSuccess() && apiResponse.getData() != null ? apiResponse.getData().mVideoUrls : null;
  }

  @Override
  public String postJsBridgeRequest(String urlPath, String data, Map<String, String> headers) throws Exception {
    preRequest();
    return jsBridgeApi.postJsBridgeRequest(urlPath, toRequestBody(data), headers).execute().body();
  }

  @Override
  public String getShareVideoUrl(String itemId, String groupId, int width) throws Exception {
    Map<String, Object> req = ShareVideoUtils.buildShareParams(itemId, groupId, width);
    preRequest();
    String responseStr = articleApi.getShareVideoDownloadLink(UrlConstants.MAX_LENGTH, req).execute().body();
    final ApiResponse<ShareVideoUtils.DownloadInfo2> apiResponse =
            GsonProvider.getGson().fromJson(responseStr,
                    new TypeToken<ApiResponse<ShareVideoUtils.DownloadInfo2>>() {}.getType());
    // Same rule as the bitrate call: only a successful response with a data object yields its
    // mVideoUrl, and anything else returns null.
    return apiResponse.isSuccess() && apiResponse.getData() != null ? apiResponse.getData().mVideoUrl : null;
  }

  @Override
  public String getJsBridgeRequest(String urlPath, Map<String, Object> params, Map<String, String> headers) throws Exception {
    preRequest();
    return jsBridgeApi.getJsBridgeRequest(urlPath, params, headers).execute().body();
  }

}
