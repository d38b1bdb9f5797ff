/*
 * start ignores its minutes argument, and neither method has any side effect.
 */
package unnamed;

/**
 * The incense page's burn timer. Nothing reads it, so starting and resetting keep no state.
 */
public class CountdownTimer {
    public void start(int minutes) {
    }

    public void reset() {
    }
}
