package com.ss.android.buzz.feed.testchannel.popular

import com.ss.android.buzz.home.category.popular.PopularFeedFragment

/**
 * The test feed page's list: the popular feed, with the request params TestFeedActivity puts in
 * its arguments (the "all_cards" test category parameter).
 */
class PopularFeedTestFragment : PopularFeedFragment()
