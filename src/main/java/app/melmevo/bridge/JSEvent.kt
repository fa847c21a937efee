package app.melmevo.bridge

/**
 * An event a page sends to the app through one of the JavaScript bridges.
 */
interface JSEvent
