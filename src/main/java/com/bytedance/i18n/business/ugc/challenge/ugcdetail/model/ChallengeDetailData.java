/*
 * Holds, unchangeable after construction, the fields a challenge detail header needs, filled by
 * ChallengeDetailUtils from a song, an effect or a topic. Three pairs of getters read the same
 * field (getSubtitle and getSinger, getCount and getUserCount, getCover and getCoverImage), so
 * either name gives one value.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model;

import com.ss.android.buzz.BuzzMusic;
import com.ss.android.buzz.BzImage;

/**
 * The header of a challenge detail page: a song, an effect or a topic, as one shape.
 */
public final class ChallengeDetailData {
    /**
     * Kept as text; ChallengeDetailUtils.parseId turns it back into a number, 0 when it is null or
     * not numeric.
     */
    private final String id;
    /**
     * "song", "effect" or "challenge_topic" as ChallengeDetailUtils sets it;
     * ChallengeDetailViewModel copies it onto the challenge the FAB joins.
     */
    private final String type;
    private final String title;
    /**
     * Null for songs, whose text sits in the subtitle instead.
     */
    private final String description;
    private final String subtitle;
    private final long count;
    private final BzImage cover;
    /**
     * Null for effects, and for topics whose song list is null or empty.
     */
    private final BuzzMusic music;
    private final String mediaType;

    public ChallengeDetailData(String id, String type, String title, String description, String subtitle,
                               long count, BzImage cover, BuzzMusic music, String mediaType) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.count = count;
        this.cover = cover;
        this.music = music;
        this.mediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** A song's singer; the subtitle of the others. */
    public String getSubtitle() {
        return subtitle;
    }

    public String getSinger() {
        return subtitle;
    }

    /** How many took part. */
    public long getCount() {
        return count;
    }

    public long getUserCount() {
        return count;
    }

    public BzImage getCover() {
        return cover;
    }

    public BzImage getCoverImage() {
        return cover;
    }

    public BuzzMusic getMusic() {
        return music;
    }

    public String getMediaType() {
        return mediaType;
    }
}
