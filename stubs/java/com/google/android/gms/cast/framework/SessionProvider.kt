/*
 * Stand-in for Google Cast (play-services-cast-framework, SessionProvider), which the registry does
 * not serve. Only what the app names: an extra session provider for a category; the app adds none.
 */
package com.google.android.gms.cast.framework

import android.content.Context

abstract class SessionProvider(val context: Context, val category: String)
