/*
 * Wraps a sink so that write, flush and close failures go to a callback instead of propagating;
 * after the first failure, later writes are dropped.
 */
package cache2

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal class FaultHidingSink(delegate: Sink, val onError: (IOException) -> Unit) : ForwardingSink(delegate) {

  private var hasErrors = false

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      hasErrors = true
      onError(e)
    }
  }

  override fun flush() {
    try {
      super.flush()
    } catch (e: IOException) {
      hasErrors = true
      onError(e)
    }
  }

  override fun write(source: Buffer, byteCount: Long) {
    if (hasErrors) {
      // Consuming the bytes keeps the caller's buffer as it would be had they been written.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      hasErrors = true
      onError(e)
    }
  }
}
