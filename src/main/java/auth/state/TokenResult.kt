package auth.state

/**
 * What the stored Auth0 token says about the session: usable, gone (log out), or unknown because
 * the network failed.
 */
sealed class TokenResult {
    object Valid : TokenResult()
    object Invalid : TokenResult()
    object NetworkError : TokenResult()
}
