package app.plugin.core

/**
 * Marker for the builders that a library's initialize fills with the common objects (context,
 * client info, session manager, dispatchers) before it builds its API.
 */
interface ApiBuilder
