/*
 * Controls a remote-message queue; BaseFragment calls showNext on every resume.
 */
package app.host

interface RemoteMessageHost {
	fun showNext()
	fun dismissCurrent()
	fun markRead()
	fun clearQueue()
	fun retry()
	fun refreshContent()
}
