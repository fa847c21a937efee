package no.tv2.android.lib.commontoolkit.extensions

/** This many density-independent pixels in pixels, for callers that call it as a function. */
fun Int.dpToPx(): Int = dpToPx
