/*
 * Pairs a required manifest with its format, which may be null.
 */
package com.pridato.tv2.braderix.domain.models

data class ReelPlaybackInfo(
    val mediaFormat: ReelMediaFormat?,
    val manifest: ManifestEntity
)
