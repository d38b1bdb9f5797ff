/*
 * Rejects a parallelism below 1 with an IllegalArgumentException naming the value.
 */
package unnamed

fun requirePositiveParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
