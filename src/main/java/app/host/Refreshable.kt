/*
 * Contract for anything whose content can be refreshed on request.
 */
package app.host

interface Refreshable {
	fun refresh()
}
