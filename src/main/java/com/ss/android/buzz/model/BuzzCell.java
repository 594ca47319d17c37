package com.ss.android.buzz.model;

/**
 * A feature module's answer cell, as its parser reads it from the server's JSON.
 */
public class BuzzCell {
}
