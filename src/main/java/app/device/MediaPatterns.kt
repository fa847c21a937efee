/*
 * Holds precompiled regexes whose first capture group takes a numeric id from a URL.
 */
package app.device

import java.util.regex.Pattern

object MediaPatterns {

	val DEFAULT_VALUE = 0

	val AWARDS_PLUS_PATTERN = Pattern.compile(
			".*open\\/channel\\/(\\d+).*")

	val TV_THOSE_DARN_PLUS_PATTERN = Pattern.compile(
			"^https?://w?w?w?\\.?media.example/(?:[a-zA-Z]*/)?(\\d{4,})/?\\??")
}
