/*
 * Contract for suspending retrieval of a refresh token, which may be null.
 */
package app.reels.paging

interface StringProvider {
    suspend fun refreshToken(): String?
}
