/*
 * Plain enum of two terms categories, PLAY and MYGAME; unlike the neighbouring models it has no
 * Serializable annotation.
 */
package no.tv2.android.lib.data.sumo.user.model

enum class TermsTypeApi {
    PLAY,
    MYGAME,
}
