package adapter

import com.xwray.groupie.Group
import com.xwray.groupie.Item

/** Finds a row of a sectioned list by its index across all sections. */
object SectionLookup {
    fun getItem(position: Int, sections: List<Group>): Item<*>? {
        var offset = 0
        for (section in sections) {
            val count = section.itemCount
            if (position < offset + count) return section.getItem(position - offset)
            offset += count
        }
        return null
    }
}
