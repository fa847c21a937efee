/*
 * Wraps a byte array in a ByteBuffer that shares its backing storage.
 */
package fetch.mappers

import java.nio.ByteBuffer
import request.Options

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer = ByteBuffer.wrap(data)
}
