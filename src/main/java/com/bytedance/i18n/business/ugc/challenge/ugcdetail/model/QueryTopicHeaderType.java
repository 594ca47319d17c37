/*
 * Immutable key that holds one topic id. Equality, hashing and toString all depend only on that
 * id, so two instances with the same id match in hash maps and sets.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model;

public final class QueryTopicHeaderType {
  public final long topicId;

  public final long getTopicId() {
    return this.topicId;
  }

  public QueryTopicHeaderType(long topicId) {
    this.topicId = topicId;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference returns true. Null and other types fail the instanceof check and return
    // false.
    if (this != o) {
      if (o instanceof QueryTopicHeaderType) {
        QueryTopicHeaderType other = (QueryTopicHeaderType) o;
        if (topicId == other.topicId) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(topicId);
  }

  @Override
  public String toString() {
    return "QueryTopicHeaderType(topicId=" + topicId + ")";
  }
}
