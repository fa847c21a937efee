package tracking

/** The app's user-action tracking, under the name the goal show injects it by. */
typealias TrackingProvider = app.tracking.TrackingController
