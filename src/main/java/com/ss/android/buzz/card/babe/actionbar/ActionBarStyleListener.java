/*
 * Single callback reporting an int action bar style for an ArticleModel.
 */
package com.ss.android.buzz.card.babe.actionbar;

import com.ss.android.buzz.ArticleModel;

public interface ActionBarStyleListener {
    void onStyleChanged(ArticleModel articleModel, int style);
}
