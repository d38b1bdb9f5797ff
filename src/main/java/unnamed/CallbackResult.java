/*
 * onSuccess, onFail and complete must be implemented, and the four default methods only forward to
 * them. An implementer therefore overrides three methods and gets every alias.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Result of an async JS command. success/fail and onResult/onError are the other names callers
 * use for onSuccess/onFail.
 */
public interface CallbackResult {
    void onSuccess(Object data);

    void onFail(String message);

    /**
     * None of the default methods calls complete, so it runs only where a caller invokes it
     * directly.
     */
    void complete();

    default void success(Object data) {
        onSuccess(data);
    }

    default void fail(String message) {
        onFail(message);
    }

    /**
     * The JSONObject reaches onSuccess typed as Object, so implementers cannot tell it apart from
     * a direct success call.
     */
    default void onResult(JSONObject result) {
        onSuccess(result);
    }

    default void onError(String message) {
        onFail(message);
    }
}
