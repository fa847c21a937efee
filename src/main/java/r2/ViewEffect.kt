/*
 * An empty marker interface with no members.
 */
package r2

interface ViewEffect
