/*
 * Hands the text to WishSaver.save and relays its result unchanged. The save callback's success
 * becomes isPass and its failure becomes onFailure; no thread switch happens in this class.
 */
package unnamed;

/**
 * Sends a float text to the server's content check (COPY_INFO_URL) before it is saved.
 */
public class FloatTextChecker {

    public interface FloatTextCallback {
        void onResult(boolean isPass);

        void onFailure();
    }

    public static void check(String text, final FloatTextCallback callback) {
        WishSaver.save(text, new WishSaver.SaveCallback() {
            @Override
            public void onResult(boolean success) {
                callback.onResult(success);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
