/*
 * Lists the stream formats, with OTHER covering anything not named.
 */
package com.pridato.tv2.braderix.domain.models

enum class ReelMediaFormat {
    HLS,
    MP4,
    DASH,
    OTHER
}
