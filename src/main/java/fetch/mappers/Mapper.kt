/*
 * A single conversion from T to V given request Options, where a null result means the input was
 * not mapped.
 */
package fetch.mappers

import request.Options

fun interface Mapper<T : Any, out V : Any> {
    fun map(data: T, options: Options): V?
}
