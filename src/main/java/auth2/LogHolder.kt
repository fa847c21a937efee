/*
 * Holds a shared log tag and logger; reading logger before it is assigned throws.
 */
package auth2

import app.serial.util.AbstractEncoder

object LogHolder {
    val TAG = LogHolder::class.simpleName
    lateinit var logger: AbstractEncoder
}
