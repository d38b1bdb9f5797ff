/*
 * Declares a disabled flag and four per-thread DecimalFormat slots, each starting empty.
 */
package unnamed

import java.text.DecimalFormat

internal val enabled: Boolean = false

private val formatters = Array(4) { ThreadLocal<DecimalFormat?>() }
