/*
 * send posts the token and the user type as decimal text to LOGIN_TOKEN_URL with no callback. This
 * method learns nothing of the outcome.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Session heartbeat: tells the server the login token is still in use (LOGIN_TOKEN_URL). */
public class HeartbeatRequest {
    public void send(String token, int userType) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("usertype", String.valueOf(userType));
        XmHttp.postParams(ApiUrls.LOGIN_TOKEN_URL, map, null);
    }
}
