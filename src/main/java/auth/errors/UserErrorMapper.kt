package auth.errors

import app.error.UserError
import java.io.IOException

/**
 * Turns a failed call into the error shown to the user: no connection for I/O failures (also when
 * wrapped), else a generic error.
 */
object UserErrorMapper {
    fun mapError(throwable: Throwable): UserError =
        if (generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }.any { it is IOException }) {
            UserError.NoConnection
        } else {
            UserError.Generic(throwable)
        }
}
