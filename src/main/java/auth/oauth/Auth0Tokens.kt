package auth.oauth

/**
 * What the token calls of Auth0Service hand back: the access token (the full credentials are
 * saved to the credentials store before it is returned).
 */
typealias Auth0Tokens = String
