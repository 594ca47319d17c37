/*
 * View side of a presenter pairing: it supplies a Context and receives its presenter of type T.
 */
package com.ss.android.buzz;

import android.content.Context;

public interface PresenterView<T> {

    /**
     * 拿到context
     */
    Context getCtx();

    /**
     * 设置Presenter
     */
    void setPresenter(T p);
}
