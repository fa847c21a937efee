package session

/**
 * Describes the outcome of a session check. Each non-unverified state carries a re-check interval
 * that defaults to 60, and Kicked also lists the removed client ids.
 */
sealed class SessionVerification {

  object Unverified : SessionVerification()

  data class Authenticated(val sessionVerifyInterval: Long = 60L) : SessionVerification()

  data class TokenMismatch(val sessionVerifyInterval: Long = 60L) : SessionVerification()

  data class Kicked(val sessionVerifyInterval: Long = 60L, val kickedClientIds: List<String>) : SessionVerification()

  companion object
}
