/*
 * A FragmentComponent subtype adding nothing; page components extend it.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

abstract class PageFragmentComponent(feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

}
