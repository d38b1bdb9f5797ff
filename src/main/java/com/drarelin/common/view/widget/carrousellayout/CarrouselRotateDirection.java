/*
 * Which way CarrouselLayout.rotate turns: clockwise adds one step to the angle, anticlockwise
 * subtracts one.
 */
package com.drarelin.common.view.widget.carrousellayout;

public enum CarrouselRotateDirection {
    clockwise, anticlockwise
}
