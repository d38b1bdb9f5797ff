/*
 * Models a closed range of Long values with step 1. Any range whose first exceeds its last is
 * empty, and all empty ranges are equal, so 5..2 equals 1..0.
 */
package unnamed

/**
 * A range of values of type `Long`.
 */
public class LongRange(
    start: Long,
    endInclusive: Long,
) : LongProgression(start, endInclusive, 1) {
    fun contains(value: Long): Boolean =
        first <= value && value <= last

    fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is LongRange &&
            (
                (isEmpty() && other.isEmpty()) ||
                    (first == other.first && last == other.last)
            )

    /**
     * Empty ranges hash to -1. Otherwise each Long is folded to 32 bits by xor with its high half,
     * so 1..3 gives 31*1 + 3 = 34.
     */
    override fun hashCode(): Int =
        if (isEmpty()) {
            -1
        } else {
            (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
        }

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Long. */
        private val EMPTY: LongRange = LongRange(1, 0)
    }
}
