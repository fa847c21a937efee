/*
 * Process-wide shared lists of created and free player wrappers.
 */
package app.player

object PlayerPool {
     val wrappers = ArrayList<ForwardingExoPlayer>()
     val available = ArrayList<ForwardingExoPlayer>()
}
