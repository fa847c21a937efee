/*
 * Holds a manifest's uri as a single non-null string.
 */
package com.pridato.tv2.braderix.domain.models

data class ManifestEntity(
    val uri: String
)
