package com.ss.android.application.app.feedback;

/**
 * The app's feedback pages and its service satisfaction surveys (layer 269 asks about one
 * service, 270 about the app as a whole).
 */
public interface FeedbackService {
    String getFeedbackAboutUrl();

    /**
     * Shows the survey of this layer when the layer's config names this position.
     */
    void showServiceSatisfyDialog(int layerType, String position);
}
