/*
 * Two methods a view implements to show either its error state or its content.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

public interface ChallengeDetailView {

    void showError();

    void showContent();
}
