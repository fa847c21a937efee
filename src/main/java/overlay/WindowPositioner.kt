/*
 * Moves a floating window by writing x and y into an AuthSessionHolder's layout params and then
 * asking it to relayout. Scale and reset do nothing.
 */
package overlay

import floatingwindow.AuthSessionHolder
import positioning.Positioner
import tracking.snowplow.ServiceProvider

open class WindowPositioner : Positioner {

    @JvmField
    val handler: Any

    constructor(serviceProvider: ServiceProvider) {
        handler = serviceProvider
    }

    constructor(handler: AuthSessionHolder) {
        this.handler = handler
    }

    override fun setPosition(x: Float, y: Float) {
        // setPosition needs the AuthSessionHolder constructor. With a ServiceProvider handler,
        // this cast throws ClassCastException.
        val holder = handler as AuthSessionHolder
        // toInt truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
        holder.layoutParams!!.x = x.toInt()
        holder.layoutParams!!.y = y.toInt()

        holder.updateLayout()
    }

    override fun setScale(scale: Float) {
        //no-op
    }

    override fun reset() {
        //no-op
    }
}
