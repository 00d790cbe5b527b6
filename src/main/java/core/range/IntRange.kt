/*
 * Closed Int range with step 1, built on IntProgression, whose start and end come from first and
 * last. Any two empty ranges compare equal whatever their bounds.
 */
package core.range

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // All empty ranges hash to -1 to agree with equals; for example, IntRange(3, 5) hashes to
        // 31*3+5 = 98.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "$first..$last"

    public  companion object {
        /** 一个简单的IntRange始终为空。 */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
