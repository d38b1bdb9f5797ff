/*
 * Result of a login attempt: either success, or failure with a type, a code and a message.
 */
package unnamed;

public interface LoginCallback {
    void onSuccess();

    void onError(int type, int code, String msg);
}
