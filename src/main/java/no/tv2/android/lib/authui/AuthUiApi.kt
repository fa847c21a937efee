package no.tv2.android.lib.authui

/** The host's auth-UI API (the portal log-in), under the name the goal show injects it by. */
typealias AuthUiApi = app.authui.NavigationEventType
