/*
 * Receives share results, each with the platform name and a code.
 */
package unnamed;

public interface ShareCallback {
    void onShareSuccess(String platform, int code, Object data);

    void onShareFailure(String platform, int code, Object data);

    void onShareCancel(String platform, int code);
}
