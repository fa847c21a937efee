package yt

/** The app's log, under the name the goal show logs by. */
typealias AppLog = app.logging.Timber
