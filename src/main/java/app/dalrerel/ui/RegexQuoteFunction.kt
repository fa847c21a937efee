/*
 * Wraps Pattern.quote so any string matches literally inside a regex.
 */
package app.dalrerel.ui

import java.util.regex.Pattern

class RegexQuoteFunction : Function1<String, String> {
    override fun invoke(str: String): String = Pattern.quote(str)
}
