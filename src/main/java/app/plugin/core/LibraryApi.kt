package app.plugin.core

// Marker interface for a library's public API
interface LibraryApi
