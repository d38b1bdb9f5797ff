/*
 * Walks a BooleanArray from index 0 to its end, one value per nextBoolean call.
 */
package unnamed

import java.util.NoSuchElementException

private class BooleanArrayIterator(
    private val array: BooleanArray,
) : BooleanIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so the index stays at size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
