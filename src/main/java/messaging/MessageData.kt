/*
 * Reads a value from a push message's data payload by key, with a fallback.
 */
package messaging

import com.google.firebase.messaging.RemoteMessage

/**
 * Returns def only when the payload has no entry for key; an empty value is returned as it is.
 */
fun RemoteMessage.getMessageDataOrDefault(key: String, def: String): String =
    data[key] ?: def
