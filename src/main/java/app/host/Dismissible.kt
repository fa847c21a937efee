/*
 * Contract: reports whether dismissal is allowed, and performs the dismissal.
 */
package app.host

interface Dismissible {
	fun isDismissible(): Boolean
	fun dismiss()
}
