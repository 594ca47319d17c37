/*
 * Abstract DAO type whose query methods come entirely from PublishEntityQueries.
 */
package com.ss.android.article.ugc.quicksend.db;

public abstract class PublishEntityDao implements PublishEntityQueries {
}
