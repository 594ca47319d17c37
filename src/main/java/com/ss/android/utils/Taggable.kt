package com.ss.android.utils

/**
 * Marks models that may be handed around as tags (view tags, list items) by their own identity.
 */
interface Taggable
