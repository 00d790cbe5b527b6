/*
 * Presents an enum constant array as a read-only list that finds elements by their ordinal instead
 * of scanning. When serialized, the list is replaced by an EnumEntriesSerialized proxy that keeps
 * only the enum class.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        // If `entries` array is empty, any index is out of bound
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        @Suppress("SENSELESS_COMPARISON")
        if (element !is Enum<*>) return -1

        val ordinal = element.ordinal
        // Lookup is by ordinal. An element with ordinal 2 is found only when entries[2] is that
        // same constant, so lastIndexOf and contains give the same answer as indexOf.
        return if (ordinal >= entries.size || element != entries[ordinal]) -1 else ordinal
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }

    override fun contains(element: E): Boolean {
        return indexOf(element) >= 0
    }

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
