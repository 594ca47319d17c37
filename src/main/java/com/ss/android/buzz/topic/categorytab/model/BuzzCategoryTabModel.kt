package com.ss.android.buzz.topic.categorytab.model

/**
 * Base of the models the topic category tab lists (its hot words among them).
 */
abstract class BuzzCategoryTabModel
