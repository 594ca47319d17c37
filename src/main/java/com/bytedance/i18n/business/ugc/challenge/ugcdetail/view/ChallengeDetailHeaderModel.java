/*
 * Extends the share model with a challenge header's title, texts, cover URL, id and type, all
 * fixed at construction. getShareLink goes through buildShareUrl, so both names reach
 * ShareUrlKt.buildShareUrl with this model.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view;

import com.ss.android.buzz.share.settings.BuzzShareModel;

/**
 * What the challenge detail page's title bar shows and shares.
 */
public final class ChallengeDetailHeaderModel extends BuzzShareModel {
    private final String title;
    private final String description;
    /**
     * Held as display text, not as a number.
     */
    private final String count;
    private final String coverUrl;
    private final String subtitle;
    /**
     * A number here, unlike ChallengeDetailData's text id.
     */
    private final long id;
    private final String type;

    public ChallengeDetailHeaderModel(String title, String description, String count, String coverUrl,
                                      String subtitle, long id, String type) {
        this.title = title;
        this.description = description;
        this.count = count;
        this.coverUrl = coverUrl;
        this.subtitle = subtitle;
        this.id = id;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The shared text: the description, else the subtitle (a song's singer). */
    public String getContent() {
        // Only a null description falls back to the subtitle; an empty one is still returned.
        return description != null ? description : subtitle;
    }

    public String getCount() {
        return count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String buildShareUrl() {
        return ShareUrlKt.buildShareUrl(this);
    }

    public String getShareLink() {
        return buildShareUrl();
    }
}
