/*
 * Service interface with no members, so it serves only as a type.
 */
package com.bytedance.i18n.business.topic.general.service;

public interface TopicGeneralService {
}
