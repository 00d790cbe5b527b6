/*
 * Serialization proxy that stores only the enum's class. When read back, it rebuilds the entries
 * list from that class's constants as they are at that time.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(
    entries: Array<E>
) : Serializable {

    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    companion object {

        private const val serialVersionUID: Long = 0
    }
}
