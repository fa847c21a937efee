/*
 * Plain data record for a remote message dialog; it implements java.io.Serializable rather than
 * the kotlinx annotation, and language defaults to "en".
 */
package com.pridato.tv2.domain.entities

import java.io.Serializable

data class RemoteMessageDialogEntity(
    val id: String,
    val title: String,
    val imageUrl: String,
    val message: String,
    val minVersion: String,
    val language: String = "en",
    val screenTag: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
) : Serializable
