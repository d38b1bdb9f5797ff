package unnamed

/**
 * Gate that keeps scripture background music off while the app runs in its inactive (review)
 * mode. This build has no such mode.
 */
fun isInactive(): Boolean = false
