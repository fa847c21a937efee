package version

/**
 * An app version such as "7.14.0", as its numeric components. Versions compare component by
 * component from the left, a missing component counting as 0 (so 7.14 equals 7.14.0).
 */
class Version(private val parts: List<Int>) : List<Int> by parts, Comparable<Version> {

    override fun compareTo(other: Version): Int {
        val max = Math.max(parts.size, other.parts.size)
        for (index in 0 until max) {
            val mine = if (index < parts.size) parts[index] else 0
            val theirs = if (index < other.parts.size) other.parts[index] else 0
            val result = mine.compareTo(theirs)
            if (result != 0) return result
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")

    object VersionParser {
        /**
         * Parses dot-separated non-negative numbers. Throws IllegalArgumentException for anything
         * else, including an empty string.
         */
        fun parse(value: String): Version {
            val parts = value.trim().split(".").map { part ->
                require(part.isNotEmpty() && part.all { it.isDigit() }) { "Not a version: \"$value\"" }
                part.toIntOrNull() ?: throw IllegalArgumentException("Not a version: \"$value\"")
            }
            return Version(parts)
        }
    }
}
