/*
 * Parcelable description of a post, exposing its content, title, rich title segments as
 * TitleRichContent items and its group permission.
 */
package com.ss.android.article.ugc.upload.publishinfo;

import android.os.Parcelable;

import com.ss.android.article.ugc.bean.TitleRichContent;
import com.ss.android.buzz.BuzzGroupPermission;

import java.util.List;

public interface UgcPublishInfo extends Parcelable {

    public String getContent();

    public String getTitle();

    public List<TitleRichContent> getRichContents();

    BuzzGroupPermission getGroupPermission();

}
