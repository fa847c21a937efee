/*
 * Exposes a shared TrackingController to code that needs tracking.
 */
package app.tracking

interface TrackingControllerProvider {
    val trackingController: TrackingController
}
