/*
 * Gives Gson the full generic type BaseResp<CategoryTipListData> so tip responses parse correctly.
 */
package com.ss.android.buzz.home.category.impl

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.home.category.follow.CategoryTipListData
import com.ss.android.utils.network.BaseResp

class FollowTipTypeToken:TypeToken<BaseResp<CategoryTipListData>>()
