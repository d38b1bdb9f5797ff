/*
 * Result hook for XmHttp posts: onSuccess gets the response body as text, onFailure an error
 * message.
 */
package unnamed;

public interface HttpCallback {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}
