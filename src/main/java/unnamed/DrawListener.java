/*
 * Callback interface for a draw event and for visibility changes reported as a boolean.
 */
package unnamed;

public interface DrawListener {
    void onDraw();

    void onVisibilityChanged(boolean visible);
}
