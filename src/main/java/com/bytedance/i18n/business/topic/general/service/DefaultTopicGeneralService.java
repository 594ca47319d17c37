/*
 * Empty implementation of the member-less TopicGeneralService.
 */
package com.bytedance.i18n.business.topic.general.service;

public final class DefaultTopicGeneralService implements TopicGeneralService {
}
