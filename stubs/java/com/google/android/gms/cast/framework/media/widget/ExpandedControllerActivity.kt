/*
 * Stand-in for Google Cast (play-services-cast-framework, media.widget.ExpandedControllerActivity),
 * which the registry does not serve. The full-screen controller of a cast session; with no cast
 * device here there is never a session, so it shows an empty screen and finishes when asked.
 */
package com.google.android.gms.cast.framework.media.widget

import androidx.appcompat.app.AppCompatActivity

open class ExpandedControllerActivity : AppCompatActivity()
