package no.tv2.android.lib.internal.auth.domain.entities

/**
 * An auth-session problem worth reporting (cached user unreadable, re-auth failed, ...).
 */
class AuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
