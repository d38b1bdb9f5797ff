package unnamed

import android.view.View

private const val SINGLE_CLICK_INTERVAL = 500L

/**
 * Click listener that drops taps coming within 500 ms of the last accepted one.
 */
fun View.onSingleClick(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= SINGLE_CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}
