package com.ss.android.buzz.model;

/**
 * One word the search bar cycles through.
 */
public class BuzzSearchBarWord {
}
