package session.entities

/**
 * Marker for a profile's avatar (profiles.AvatarModel).
 */
interface AvatarData
