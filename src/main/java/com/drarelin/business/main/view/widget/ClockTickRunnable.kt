/*
 * Ticks ClockView forward one second, carrying into the minute at 60 and wrapping the minute to 0,
 * then redraws and reposts itself 1000 ms later.
 */
package com.drarelin.business.main.view.widget

internal class ClockTickRunnable(private val clockView: ClockView) : Runnable {
    override fun run() {
        clockView.second += 1 // 秒针
        if (clockView.second > 59) {
            clockView.second = 0
            clockView.minute += 1 // 分针
        }
        if (clockView.minute > 59) {
            clockView.minute = 0
        }
        clockView.postInvalidate()
        clockView.postDelayed(this, 1000)
    }
}
