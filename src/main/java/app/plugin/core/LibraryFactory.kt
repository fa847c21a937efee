package app.plugin.core

/**
 * Marker for a library's configuration object, handed to Library.initialize.
 */
interface LibraryFactory
