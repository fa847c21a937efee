/*
 * An empty class with a bare companion object. The providers here only store it.
 */
package network

class NetworkModule {
  companion object
}
