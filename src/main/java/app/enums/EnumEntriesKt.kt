/*
 * Wraps an enum's constant array in an EnumEntries list backed by that array.
 */
package app.enums

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
