package id.co.quavinia.core.listener;

import java.util.List;

import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.ErrorCode;

/**
 * Hears the articles the exit dialog offers: loaded, or the error.
 */
public interface ExitArticlesListener {
    void onSuccess(List<JContentItem> articles);

    void onError(ErrorCode errorCode);
}
