/*
 * Models the profile as logged out, logged in with cached or fresh data, or failed. Logged
 * compares all three fields, while every Error equals every other Error, so equality checks see
 * successive errors as an unchanged state.
 */
package app.profile.state

import session.entities.ProfileData

sealed class ProfileState {

    object LoggedOut : ProfileState()

    data class Logged(
        val profileData: ProfileData,
        val fromCache: Boolean,
        val cacheTimeStamp: Long
    ) : ProfileState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (Logged::class.java != other?.javaClass) return false
            other as Logged
            return profileData == other.profileData &&
                fromCache == other.fromCache &&
                cacheTimeStamp == other.cacheTimeStamp
        }

        /**
         * Summing the class, data, flag and timestamp hashes keeps equal Logged values hashing
         * alike.
         */
        override fun hashCode(): Int =
            Logged::class.java.hashCode() + profileData.hashCode() + fromCache.hashCode() + cacheTimeStamp.hashCode()
    }

    data class Error(
        val throwable: Throwable? = null
    ) : ProfileState() {

        // All errors are equal, whatever their throwable
        override fun equals(other: Any?): Boolean = Error::class.java == other?.javaClass

        /**
         * A constant hash matches equals, which ignores throwable, so every Error shares one hash
         * code.
         */
        override fun hashCode(): Int = Error::class.java.hashCode()
    }
}
