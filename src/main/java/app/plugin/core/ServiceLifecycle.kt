/*
 * Start and stop hooks for services that an ApiRegistry collects.
 */
package app.plugin.core

interface ServiceLifecycle {
    fun start()
    fun stop()
}
