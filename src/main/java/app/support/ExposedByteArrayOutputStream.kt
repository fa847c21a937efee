package app.support

import java.io.ByteArrayOutputStream

/**
 * ByteArrayOutputStream that directly exposes its internal buffer.
 */
class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
	/**
	 * Returns the underlying buffer directly, without copying.
	 */
	fun getBuffer(): ByteArray {
		// Only the first size() bytes are data. Later writes may replace this array.
		return buf
	}
}
