package com.ss.android.article.ugc.bean;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of a song list: its songs, the cursor of the list's impression, where the page starts
 * (offset, and per list id in offsets) and whether more follow; error says why a page came short.
 */
public class SongListData {
    @SerializedName("songs")
    private List<BuzzMusic> songs;
    @SerializedName("count")
    private int count;
    @SerializedName("cursor")
    private long cursor;
    @SerializedName("offset")
    private int pageIndex;
    @SerializedName("has_more")
    private boolean hasMore;
    @SerializedName("offsets")
    private Map<Long, Integer> offsets;
    @SerializedName("error")
    private String error;

    public SongListData() {
    }

    public SongListData(List<BuzzMusic> songs, int count, long cursor, int pageIndex, boolean hasMore, Map<Long, Integer> offsets) {
        this.songs = songs;
        this.count = count;
        this.cursor = cursor;
        this.pageIndex = pageIndex;
        this.hasMore = hasMore;
        this.offsets = offsets;
    }

    public List<BuzzMusic> getSongs() {
        return songs;
    }

    public long getCursor() {
        return cursor;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public Map<Long, Integer> getOffsets() {
        return offsets;
    }

    public String getError() {
        return error;
    }

    /** A song page: an answer without songs is none. */
    public boolean isSuccess() {
        return songs != null;
    }

    /** Where the page after this one starts. */
    public int getNextOffset() {
        return pageIndex + (songs == null ? 0 : songs.size());
    }

    /** This page's state with the given songs, e.g. the kept songs and this page's together. */
    public SongListData withSongs(List<BuzzMusic> songs) {
        return new SongListData(new ArrayList<>(songs), songs.size(), cursor, pageIndex, hasMore, offsets);
    }
}
