/*
 * Contract for entities that expose a string id and an optional avatar.
 */
package session.entities

interface Identifiable {
    val id: String
    val avatar: AvatarData?
}
