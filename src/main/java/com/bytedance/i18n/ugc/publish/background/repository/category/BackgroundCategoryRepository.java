/*
 * Declares one call that turns a Bundle of arguments into background word categories, delivered as
 * observable network-resource state.
 */
package com.bytedance.i18n.ugc.publish.background.repository.category;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategoryResponse;
import com.ss.android.utils.networkenhance.response.NetworkResource;

public interface BackgroundCategoryRepository {
  LiveData<NetworkResource<WordCategoryResponse>> loadBackgroundCategories(Bundle bundle);
}
