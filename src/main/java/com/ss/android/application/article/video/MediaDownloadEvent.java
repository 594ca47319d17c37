/*
 * Download statistics event whose six public fields are serialized under the names in their
 * @SerializedName annotations and reported as "rd_base_download_event".
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public class MediaDownloadEvent extends JsonAsyncEvent {

  @SerializedName("mediaKey")
  public String mediaKey;

  @SerializedName("result")
  public String result;

  @SerializedName("message")
  public String message;

  /**
   * Boxed Integer, Long and Float let a caller pass null for a value it lacks; a default Gson
   * serializer leaves null fields out.
   */
  @SerializedName("fail_time")
  public Integer fail_time;

  @SerializedName("duration_cost")
  public Long duration_cost;

  @SerializedName("duration_each_second")
  public Float duration_each_second;

  public MediaDownloadEvent(String mediaKey, String result, String message, Integer fail_time,
      Long duration_cost, Float duration_each_second) {
    this.mediaKey = mediaKey;
    this.result = result;
    this.message = message;
    this.fail_time = fail_time;
    this.duration_cost = duration_cost;
    this.duration_each_second = duration_each_second;
  }

  @Override
  public String getEventName() {
    return "rd_base_download_event";
  }
}
