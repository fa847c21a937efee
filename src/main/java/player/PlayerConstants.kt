/*
 * Empty class whose companion object holds no members.
 */
package player

class PlayerConstants {
    companion object
}
