/*
 * Stand-in for Google Cast (com.google.android.gms:play-services-cast, LaunchOptions), which the
 * registry does not serve. Only what the app calls: the options used when a receiver application is
 * launched; the app uses the defaults.
 */
package com.google.android.gms.cast

class LaunchOptions {
    var relaunchIfRunning: Boolean = false
    var language: String? = null
}
