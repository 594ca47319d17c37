package com.bytedance.i18n.business.service.feed.lifecycle

/** The footer inflate event under the name the search tabs give it. */
typealias ItemEvent = FooterInflateEvent
