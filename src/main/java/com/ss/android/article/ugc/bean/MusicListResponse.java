package com.ss.android.article.ugc.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the music store's song lists (tracks), where it starts, and the paging state: the
 * impression cursor, the list its songs page opens first and where that list's next page starts.
 */
public class MusicListResponse {
    @SerializedName("tracks")
    private List<SongListInfo> tracks;
    @SerializedName("offset")
    private int offset;
    @SerializedName("page_info")
    private PageInfo pageInfo;

    public List<SongListInfo> getTracks() {
        return tracks;
    }

    public int getOffset() {
        return offset;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /** A page of song lists: an answer without them is none. */
    public boolean isSuccess() {
        return tracks != null;
    }

    /** This page's state with the given song lists. */
    public MusicListResponse withTracks(List<SongListInfo> tracks) {
        MusicListResponse copy = new MusicListResponse();
        copy.tracks = new ArrayList<>(tracks);
        copy.offset = offset;
        copy.pageInfo = pageInfo;
        return copy;
    }

    public static class PageInfo {
        @SerializedName("cursor")
        private long cursor;
        @SerializedName("list_id")
        private long listId;
        @SerializedName("next_offset")
        private int nextOffset;

        public long getCursor() {
            return cursor;
        }

        public long getListId() {
            return listId;
        }

        public int getNextOffset() {
            return nextOffset;
        }
    }
}
