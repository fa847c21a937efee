/*
 * Wraps an OkHttp Cookie so that hash-based collections treat cookies with the same name, domain,
 * path, secure flag and host-only flag as one entry, whatever their value or expiry.
 */
package app.cookies

import okhttp3.Cookie

internal class CookieKey(val cookie: Cookie) {
    /**
     * Equal if cookie comes from same name, domain, path, secure and host-only.
     * Expiration can be different but still same cookie.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CookieKey) return false
        return other.cookie.name == cookie.name &&
                other.cookie.domain == cookie.domain &&
                other.cookie.path == cookie.path &&
                other.cookie.secure == cookie.secure &&
                other.cookie.hostOnly == cookie.hostOnly
    }

    /**
     * Mixes exactly the five fields equals compares, so equal keys always hash alike: start at 17,
     * then for each field multiply by 31 and add its hash, with each flag adding 1 when false and
     * 0 when true.
     */
    override fun hashCode(): Int {
        var result = 17
        result = result * 31 + cookie.name.hashCode()
        result = result * 31 + cookie.domain.hashCode()
        result = result * 31 + cookie.path.hashCode()
        result = result * 31 + if (!cookie.secure) 1 else 0
        result = result * 31 + if (!cookie.hostOnly) 1 else 0
        return result
    }

    companion object {
        /**
         * Wraps every cookie in input order and keeps duplicates.
         */
        fun Collection<Cookie>.toCookieKeys(): List<CookieKey> =
            map(::CookieKey)
    }
}
