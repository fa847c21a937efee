package app.plugin.core

// Marker for libraries that sort before the others
interface CoreLibrary : Library
