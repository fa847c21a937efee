package app.dispatch2

import c7.E_2
import c7.Z_2
import i7.q_2

/**
 * Every field has a default, so callers override only the dispatchers they need.
 */
data class AppCoroutineDispatchers(
    val io: E_2 = Z_2.c_3,
    val computation: E_2 = Z_2.a,
    val main: E_2 = q_2.a,
)
