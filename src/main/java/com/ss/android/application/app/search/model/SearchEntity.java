package com.ss.android.application.app.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the search page shows before a search: the trending words, and the suggestions for a typed
 * word.
 */
public class SearchEntity {

    /** The trending words, laid out in at most lines rows. */
    public static class SearchTrending {
        @SerializedName("lines")
        public int lines = 3;

        @SerializedName("trends")
        public List<HotWord> hotWords = new ArrayList<>();

        /** A trending word; attribute "highlight" shows it coloured; type is its kind (0 a word). */
        public static class HotWord implements Serializable {
            @SerializedName("text")
            public String query;

            @SerializedName("attribute")
            public String attribute;

            @SerializedName("type")
            public int type;

            @SerializedName("id")
            public long id;
        }
    }

    /** A suggested word (or user, topic name) for the typed text. */
    public static class SuggestionItem {
        @SerializedName("text")
        public String keyWord;

        @SerializedName("type")
        public int type;
    }
}
