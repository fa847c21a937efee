package app.factory2

/**
 * The network library's reader, handed to NetworkStatusProvider by provider. Nothing reads from
 * it: connectivity comes from the NetworkController.
 */
class NetworkReader
