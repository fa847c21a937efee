package tokens

/** Checks on the platform Authorization header ("Bearer <token>[~<profileToken>]"). */
object SessionUtils {
    private const val BEARER_PREFIX = "Bearer "

    /** True for a "Bearer " header that carries a non-blank token. */
    @JvmStatic
    fun isValidToken(token: String?): Boolean =
        token != null && token.startsWith(BEARER_PREFIX) && token.substring(BEARER_PREFIX.length).isNotBlank()
}
