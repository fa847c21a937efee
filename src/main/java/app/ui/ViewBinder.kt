/*
 * Internal subclass that adds nothing and passes the tracker straight to FeatureCoordinator.
 */
package app.ui

import tracking.snowplow.EventTracker

internal class ViewBinder(tracker: EventTracker) : FeatureCoordinator(tracker)
