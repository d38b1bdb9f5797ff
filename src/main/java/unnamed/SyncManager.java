package unnamed;

/**
 * Makes sure there is an account: with none cached, logs in as a visitor and stores the result.
 */
public class SyncManager {
    private boolean running;

    public void run(Object unused) {
        if (running) {
            return;
        }
        running = true;
        new AccountLoginManager().login(new LoginCallback() {
            @Override
            public void onSuccess() {
                running = false;
            }

            @Override
            public void onError(int type, int code, String msg) {
                running = false;
            }
        });
    }
}
