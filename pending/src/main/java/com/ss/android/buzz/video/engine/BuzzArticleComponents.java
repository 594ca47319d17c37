/*
 * Registers, through ServiceBinding, a ServiceClassProvider whose getClasses returns ten class
 * literals in a fixed order. They cover the activity bases, the cache entry and store types, the
 * main feed fragment, the item and article models, and two okhttp3 classes.
 */
package com.ss.android.buzz.video.engine;

import com.bytedance.i18n.registry.ServiceClassProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.article.article.Article;
import com.ss.android.buzz.base.BuzzAbsActivity;
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity;
import com.ss.android.buzz.feed.framework.MainFeedFragment;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.i18n.cache.base.CacheEntry;
import com.ss.android.i18n.cache.base.CacheStore;
import com.ss.android.uilib.base.page.AbsActivity;

import java.util.ArrayList;
import java.util.List;

@ServiceBinding(value = ServiceClassProvider.class)
public final class BuzzArticleComponents implements ServiceClassProvider {

    @Override
    public List<Class<?>> getClasses() {
        // A new ArrayList is built on each call, so a caller that changes it cannot affect later
        // calls; entries keep the order written here.
        List<Class<?>> list = new ArrayList<>();
        list.add(AbsActivity.class);
        list.add(BuzzAbsActivity.class);
        list.add(BuzzAbsSlideBackActivity.class);
        list.add(CacheEntry.class);
        list.add(CacheStore.class);
        list.add(MainFeedFragment.class);
        list.add(SpipeItem.class);
        list.add(Article.class);
        list.add(okhttp3.d.a_2.class);
        list.add(okhttp3.internal.connection.c.class);
        return list;
    }
}
