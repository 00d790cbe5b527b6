package core.range

/**
 * Represents a range of values (for example, numbers or characters) where you can check if a value is contained in the range using the [contains] function.
 */
public interface ClosedRange<T : Comparable<T>> {

    /**
     * 范围起点。
     *
     * @return 始终包含在范围内的最小值
     */
    public val start: T

    /**
     * 范围的 end(closed) 。
     *
     * @return 始终包含在范围内的最大值
     */
    public val endInclusive: T

    /**
     * 检查 [value] 是否在范围内。
     *
     * @return `true` 如果该值包含在范围内；否则 `false` 。
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * 检查范围是否为空。 空范围不包含任何值。
     *
     * @return 如果 `start > endInclusive` 。
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
