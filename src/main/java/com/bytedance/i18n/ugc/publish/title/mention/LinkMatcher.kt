/*
 * Compiles each regex once and runs every pattern over the text, returning each match's text and
 * start offset; results come grouped in pattern order, not sorted by position.
 */
package com.bytedance.i18n.ugc.publish.title.mention

import java.util.regex.Pattern

class LinkMatcher(linkRegex: List<String>) {
    private val linkPatterns = linkRegex.map { Pattern.compile(it) }

    fun findLinks(charSequence: CharSequence): List<LinkMatch> {
        // Matches from different patterns may overlap or repeat, since each pattern scans the
        // whole text on its own.
        return linkPatterns.flatMap { patterns ->
            val matcher = patterns.matcher(charSequence)
            val matches = mutableListOf<LinkMatch>()
            while (matcher.find()) {
                matches.add(LinkMatch(matcher.group(), matcher.start()))

            }
            matches
        }
    }

    class LinkMatch(private val name: String, val start: Int) {
        fun getText() = name
    }
}
