/*
 * An empty marker interface for a screen's state.
 */
package r2

interface ScreenState
