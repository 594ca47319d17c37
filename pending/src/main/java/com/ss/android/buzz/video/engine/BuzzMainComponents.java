/*
 * Another ServiceClassProvider bound with ServiceBinding. Its getClasses builds a fresh list of
 * seven class literals: the main activity, two text views, three router classes and one okhttp3
 * class.
 */
package com.ss.android.buzz.video.engine;

import com.bytedance.i18n.registry.ServiceClassProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.router.c.g;
import com.ss.android.buzz.BuzzMainActivity;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.TranslationTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.v;

@ServiceBinding(value = ServiceClassProvider.class)
public final class BuzzMainComponents implements ServiceClassProvider {

    @Override
    public List<Class<?>> getClasses() {
        // Typed as ArrayList but returned as List, so callers rely only on the List contract.
        ArrayList<Class<?>> list = new ArrayList<>();
        list.add(BuzzMainActivity.class);
        list.add(TranslationTextView.class);
        list.add(SSTextView.class);
        list.add(com.bytedance.router.c.b_2.class);
        list.add(g.class);
        list.add(com.bytedance.router.c.f.class);
        list.add(v.class);

        return list;
    }
}
