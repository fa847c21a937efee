package qs

/** The streaming platform's session state (logged in or not), under the name the match summary uses. */
typealias SessionWatcher = app.session.SessionStateWatcher
