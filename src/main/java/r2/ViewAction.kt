/*
 * An empty marker interface; MultiTouchAction extends it.
 */
package r2

interface ViewAction
