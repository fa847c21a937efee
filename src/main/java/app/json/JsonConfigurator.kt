/*
 * As a function, sets flags a and b false and c true on its argument.
 */
package app.json

import w7.d

class JsonConfigurator : (d) -> kotlin.Unit {
    override fun invoke(config: d) {
        config.a = false
        config.c = true
        config.b = false
    }
}
