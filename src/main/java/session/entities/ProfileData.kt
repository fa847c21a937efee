/*
 * Pairs the loaded profiles and their configuration with the active profile's id.
 */
package session.entities

/** Combined profile state. */
data class ProfileData(
    val activeProfileId: String,
    val config: ProfileConfig,
    val profiles: List<Identifiable>,
) {
    /**
     * Searched again on each access; null when no profile has that id, and the first match wins on
     * duplicates.
     */
    val activeProfile get() = profiles.find { it.id == activeProfileId }
}
